/*
 * Models the class circle feed: each DataBean is one post with its comments, likes and target
 * classes, and it also carries state for posts being sent from this device. setImagesListData
 * turns a list of image URLs from the server into ImagesBean entries, giving each its list index
 * as position and status 0.
 */
package com.caldedex.controller.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 班级圈请求
 */
public class ClassCircleMainListBean extends BaseBean implements Serializable {

    /**
     * Mixes fields filled from the server with fields used only for posts created on this device,
     * such as isLocal, statue, localId, chooseImageList, localPaths, succCount and textHint.
     */
    public static class DataBean implements Serializable {


        /**
         * class_dynamic_id : 1484
         * uuid : 1a062123-e443-4f8b-8b97-2eb8ef036910
         * user_id : 12795
         * user_type : 3
         * createtime : 1480413638
         * type : 4
         * class_id : 1114
         * content : gggggggggggggggggggggggggg
         * comment_num : 4
         * like_num : 1
         */

        public boolean isLocal = false;//判断该动态的创建者是否为本地用户
        public int statue = 0;//发送失败的默认编号为0（只有本地图片/本地图片加文字/本地文字形式才有）
        public int moreData = 0; //表示历史的内容是否已取完，0表示可能还有数据，1表示没有历史数据
        public String class_dynamic_id; // 班级动态ID
        public String uuid = ""; // 动态UUID
        public String avatar; // 创建者头像
        public String name; // 创建者名字
        public String user_id; // 发布用户ID
        public int user_type; // 用户类型（1：家长，2：老师, 3园长）
        public String class_name; // 班级名称
        public String createtime;
        public int type; // 动态类型（1：文字，2：单图，3：视频，4：多图）
        public String class_id;
        public String content;
        public int comment_num;
        public boolean liked; // 是否点赞（true：点赞，false：没有）
        public int like_num;
        public ArrayList<String> image; //添加时修改
        public String localId;//用来标识本地ID的
        public ArrayList<String> chooseImageList; //添加时修改
        /**
         * Holds the ImagesBean form of a post's images, which setImagesListData can build from the
         * URL list in image.
         */
        public ArrayList<ImagesBean> imagesBeanArrayList;//每次图片发送的时候
        public String dynamic_id; //发布成功后返回
        public int succCount = 0;
        public ArrayList<String> localPaths;
        public String textHint = "发布中，请勿退出小水滴";
        public ArrayList<CommentBean> comment_list; // 评论
        public ArrayList<LikeBean> like_list; // 点赞
        /**
         * Resolves to the nested ClassCircleMainListBean.ClassBean, which shadows the top-level
         * ClassBean of this package inside this class.
         */
        public ArrayList<ClassBean> class_list;

    }

    /**
     * Pairs a post id with a class id and class name.
     */
    public static class ClassBean implements Serializable {
        /**
         * class_dynamic_id : 85557
         * class_id : 20441
         */

        public String class_dynamic_id; // 班级动态id
        public String class_id; // 班级id
        public String class_name; // 班级名称
    }

    public static class CommentBean implements Serializable {
        /**
         * comment_id : 65290
         * content :
         * user_id : 8279
         * user_type : 2
         * to_user_id : 12794
         * to_user_type : 2
         */

        public String comment_id; // 评论ID
        public String content; // 评论内容
        public String user_id; // 发布用户ID
        public String user_name; // 发布用户名字
        public int user_type; // 发布用户类型（1：家长，2：老师，3：个人用户）
        public String to_user_id; // 对谁的评论，如果是空则是对动态本身
        public String to_user_name; // 被评论用户名字
        public String to_user_type; // 被评论用户类型
    }

    public static class LikeBean implements Serializable {

        public String like_id; // 点赞ID
        public String user_id; // 点赞用户
        public String user_name; // 点赞用户名字
        public String user_type; // 点赞用户类型（1：家长，2：老师，3：个人用户）
    }

    public ArrayList<DataBean> data;

    /**
     * 图片转换：把服务器返回的图片地址列表转换成 ImagesBean 列表
     */
    public static ArrayList<ImagesBean> setImagesListData(ArrayList<String> data) {

        // Stays null when the input is null, so a null list in gives null out, while an empty list
        // gives an empty result.
        ArrayList<ImagesBean> mImageLists = null;

        if (data != null) {
            mImageLists = new ArrayList<>();
            // Example: for two URLs the result has two beans with positions 0 and 1, each with
            // status 0 and its URL as path, in input order.
            for (int x = 0; x < data.size(); x++) {
                ImagesBean bean = new ImagesBean();//设置成员数组的bean
                bean.setPositions(x);//将第几个图片设置给bean图片
                bean.setStatus(0);//图片不需要发送
                bean.setImagesPath(data.get(x));
                mImageLists.add(bean);
            }
        }
        return mImageLists;
    }
}
