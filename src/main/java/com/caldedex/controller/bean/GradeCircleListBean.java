/*
 * Models a grade circle feed: data lists posts, each with author, text, images, likes and replies,
 * plus local fields for a post still being published. ReplyBean links a reply to its circle and to
 * both the replying user and the user replied to. Two wrappers return a single post or a single
 * reply under data. User types come from AccountBean and like entries from LikeBean.
 */
package com.caldedex.controller.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GradeCircleListBean extends BaseBean {

	public List<GradeCircleBean> data;
	public String dataversion;

	public static class GradeCircleBean implements Serializable {
		
		public String user_head_img;
		public String user_name;
		public String content_text;
		public int dataversion;
		public String circle_id;
		public List<LikeBean.Data> like;
		public List<ReplyBean> reply;
		/**
		 * Holds several image keys in one string joined by semicolons, as the two keys in the
		 * sample below show, so callers split on ';' to get each one.
		 */
		public String content_img;
		public String createtime;
		public String msg_id;
		public String class_id;
		public String user_id;
		public AccountBean.Data.UserBean user;
		public String islike;
		
		public boolean isLocalImgPath = false;
		public ArrayList<String> localImgPathList;//存储发表的朋友圈图片本地地址，初始化addItemView用到
		public int uploadState = 0;// 0:未发表，1上传成功，2上传中，3上传失败，4没有图片或者后台返回success后数据清空
	}

	public static class ReturnSingleGradeCircleBean extends BaseBean implements Serializable {
		public GradeCircleBean data;
	}

	public static class RetturnReplyBean extends BaseBean implements Serializable {
		public ReplyBean data;
	}

	public static class ReplyBean implements Serializable {
		public String circle_id;
		public String reply_id;
		public AccountBean.Data.UserBean reply_user;
		public String content;
		public AccountBean.Data.UserBean be_reply_user;
		public String be_reply_id;
		public String createtime;
		public AccountBean.Data.UserBean user;
		public AccountBean.Data.UserBean be_replyer;
	}
}

/*
 * "content_text": "bbbb哈哈", "dataversion": 9, "circle_id": "324316601",
 * "like": [], "reply": [], "content_img":
 * "a809b95b3ac56f0718ed3d1f2bcf0e7b;d9720bdac75196563ec2df6fbaeb6ade",
 * "createtime": "2016/03/30 12:06:36", "msg_id": "108488177", "class_id":
 * "4880110", "user_id": "3382425"
 */
