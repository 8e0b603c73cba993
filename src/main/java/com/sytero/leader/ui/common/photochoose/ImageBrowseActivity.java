/*
 * launch packs the picture list and the start index into intent extras, and onCreate reads them
 * back to drive a ViewPager. Its adapter builds a PhotoView for a page only when the pager asks
 * for it, loads the picture through ImageLoaderWrapper, and removes the view again when the page
 * leaves the pager's window. A page-change listener keeps the index label in step with the page
 * shown.
 */
package com.sytero.leader.ui.common.photochoose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * Pictures shown full screen, one page each (zoomable), starting at the given one; "i/N" below.
 * Entries are urls or local file paths.
 */
public class ImageBrowseActivity extends BaseActivity {

    /**
     * Extra names shared by launch and onCreate.
     */
    private static final String IMAGES = "images";
    private static final String POSITION = "position";

    public static void launch(Activity activity, ArrayList<String> images, int position) {
        Intent intent = new Intent(activity, ImageBrowseActivity.class);
        intent.putStringArrayListExtra(IMAGES, images);
        intent.putExtra(POSITION, position);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse);
        final ArrayList<String> images = getIntent().getStringArrayListExtra(IMAGES);
        final TextView tvIndex = findViewById(R.id.tv_index);
        ViewPager pager = findViewById(R.id.vp_image);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The page key returned by instantiateItem is the PhotoView itself, so identity is
                // enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                ImageLoaderWrapper.getDefault().displayImage(ImageUrlUtils.getDisplayUrl(images.get(position).trim()), photoView);
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position is 0-based, so the third of five pages shows "3/5".
                tvIndex.setText((position + 1) + "/" + images.size());
            }
        });
        int position = getIntent().getIntExtra(POSITION, 0);
        pager.setCurrentItem(position);
        // Set directly as well, because onPageSelected fires only on a change of page and so does
        // not run when the start index is already the current page, 0.
        tvIndex.setText((position + 1) + "/" + images.size());
    }
}
