/*
 * Models one album response: data holds the album's metadata and its list of photos, each photo
 * carrying its own album_id, and dataversion sits beside data at the top level. Every nested class
 * is Serializable.
 */
package com.caldedex.controller.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the serialized version id is computed from the class shape
 * and changes when fields change.
 */
@SuppressWarnings("serial")
public class GradeAlbumInfoBean extends BaseBean implements Serializable {

	public Data data;
	public String dataversion;

	public static class Data implements Serializable {
		public ArrayList<PhotosBean> photos;
		public AlbumBean album;

		public static class AlbumBean implements Serializable {

			public String album_photos;

			public String album_owner_id;
			public String album_cover_url;

			public String createtime;
			public String album_id;
			public String album_type;
			public String album_name;
		}

		@SuppressWarnings("serial")
		public static class PhotosBean implements Serializable {
			public String album_id;

			public String createtime;
			public String like_num;
			public String url;
			public String photos_id;
			public String user_id;

		}

	}

}
