package com.sytero.leader.ui.common.photochoose;

import android.app.Activity;

import com.caldedex.controller.bean.GradeAlbumInfoBean;

import java.util.ArrayList;

/**
 * The album's form of the image browser: the photos of an album, opened at one of them, in
 * ImageBrowseActivity.
 */
public class ImageBrowseDefineActivity {

    /**
     * @param editable every caller passes false (browse only); the browser offers nothing more
     */
    public static void launch(Activity activity, ArrayList<GradeAlbumInfoBean.Data.PhotosBean> photos, int position, boolean editable) {
        ArrayList<String> urls = new ArrayList<>();
        for (GradeAlbumInfoBean.Data.PhotosBean photo : photos) {
            urls.add(photo.url);
        }
        ImageBrowseActivity.launch(activity, urls, position);
    }
}
