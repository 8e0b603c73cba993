/*
 * Shows a grid of class album photos passed in by launch() as a serializable list extra. onCreate
 * copies the list into mPhotosBeanList, sets up the title bar, whose back layout closes the
 * screen, and attaches an adapter that loads each photo URL through ImageLoaderWrapper. Tapping a
 * photo opens ImageBrowseDefineActivity with the whole list and that photo's position.
 */
package com.sytero.leader.ui.classroom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.caldedex.controller.bean.GradeAlbumInfoBean;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.android.TitleBarView;
import com.sytero.leader.ui.common.photochoose.ImageBrowseDefineActivity;
import com.sytero.leader.ui.common.photochoose.ImageLoaderWrapper;

import java.util.ArrayList;
import java.util.Collection;

public class ClassPhotoInfoActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView tbv_titleBar;
    private GridView gv_gradeAlbum;
    private ImageGridAdapter imageAdapter;

    private ArrayList<GradeAlbumInfoBean.Data.PhotosBean> mPhotosBeanList = new ArrayList<>();

    public static void launch(Activity activity, ArrayList<GradeAlbumInfoBean.Data.PhotosBean> photosBeanList) {
        Intent intent = new Intent(activity, ClassPhotoInfoActivity.class);
        // The ArrayList travels as a Serializable extra, so its elements must be serializable as
        // well.
        intent.putExtra("photosBeanList", photosBeanList);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_album_info);
        // The extra must be present: addAll on a null collection throws NullPointerException.
        mPhotosBeanList.addAll((Collection<GradeAlbumInfoBean.Data.PhotosBean>) getIntent().getSerializableExtra("photosBeanList"));
        initTitleBarView();
        initView();
        initData();
    }

    public void initTitleBarView() {
        tbv_titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
        tbv_titleBar.setCenterTitle("班级相册");
        tbv_titleBar.setLeftBackButtonIsVisibler(true);
        tbv_titleBar.setListener(TitleBarView.TitleBarEnum.ll_leftBackImageLayout, this);

    }

    public void initView() {
        gv_gradeAlbum = (GridView) findViewById(R.id.grade_album_grid);
        // A fully transparent selector removes the grid's tap highlight.
        gv_gradeAlbum.setSelector(new ColorDrawable(0x00000000));
        imageAdapter = new ImageGridAdapter();
        gv_gradeAlbum.setAdapter(imageAdapter);

    }

    public void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_back_layout) {
            finish();
        }
    }

    private class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPhotosBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder imageViewHolder = null;
            // Rows are recycled: a new view stores its holder as the tag, and a reused view reads
            // it back.
            if (convertView == null) {
                imageViewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_grade_album_info, null, false);
                imageViewHolder.iv_gradeImage = (ImageView) convertView.findViewById(R.id.grade_image_info);
                convertView.setTag(imageViewHolder);

            } else {
                imageViewHolder = (ViewHolder) convertView.getTag();
            }
            // The image and click listener are set on every call, so a recycled view shows this
            // position's photo and opens the browser at this position.
            ImageLoaderWrapper.getDefault().displayImage(mPhotosBeanList.get(position).url, imageViewHolder.iv_gradeImage);
            imageViewHolder.iv_gradeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageBrowseDefineActivity.launch(ClassPhotoInfoActivity.this, mPhotosBeanList, position, false);
                }
            });
            return convertView;
        }
    }


    /**
     * Per-row cache of the image view, kept in the row view's tag.
     */
    public class ViewHolder {
        private ImageView iv_gradeImage;

    }
}
