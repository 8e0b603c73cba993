/*
 * Full-screen pager for viewing a list of images in one of two modes chosen by the caller. With
 * isHttp true the images are remote: each page loads its bitmap behind a progress bar, the title
 * shows the page number, and the download button saves the current image to external storage and
 * the gallery. With isHttp false the images are local picks: each page has a checkbox that adds or
 * removes its path from chooseList, and leaving by the back key or back button returns the updated
 * list as the result. allImg keeps the original list, so pages stay in place while chooseList
 * changes.
 */
package com.sytero.leader.ui.schoolandhome.classcircle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.photochoose.ImageLoaderWrapper;
import com.sytero.leader.ui.common.photochoose.ImageUrlUtils;
import com.yg.utils.android.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * 查看图片
 */
public class ViewPicActivity extends BaseActivity {

    private LinearLayout ll_back;
    private TextView tv_center;
    private TextView tv_download;
    private ViewPicViewpager vp_pic;
    private picViewAdapter adapter;
    /**
     * Index of the page on screen; it starts at startFrom, changes on page selection and is read
     * by the download button.
     */
    private int currentPosition = 0;
    private ArrayList<String> chooseList;
    /**
     * Fixed copy of the launch list that backs the pager; chooseList is edited by the checkboxes,
     * so an unchecked image keeps its page.
     */
    private ArrayList<String> allImg = new ArrayList<>();
    private boolean isHttp;//true:http false:本地
    private int startFrom;

    /**
     * Starts the viewer with request code 200; the caller reads the changed selection from the
     * "bundle" extra, which is set only in local mode.
     */
    public static void launch(Activity activity, ArrayList<String> chooseList, int startFrom, boolean isHttp) {
        Intent intent = new Intent(activity, ViewPicActivity.class);
        intent.putStringArrayListExtra("list", chooseList);
        intent.putExtra("isHttp", isHttp);
        intent.putExtra("startFrom", startFrom);
        activity.startActivityForResult(intent, 200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpic);
        adapter = new picViewAdapter();
        isHttp = getIntent().getBooleanExtra("isHttp", false);
        startFrom = getIntent().getIntExtra("startFrom", 0);
        chooseList = getIntent().getStringArrayListExtra("list");
        if (chooseList != null) {
            allImg.addAll(chooseList);
            // startFrom is used only when it is below the list size; with 3 images and startFrom
            // 5, the pager opens on the first page.
            if (chooseList.size() > startFrom)
                currentPosition = startFrom;
        }
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Only local mode returns a result; setting it before super handles the back key
                // lets it travel with the finishing activity.
                if (!isHttp) {
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("list", chooseList);
                    setResult(RESULT_OK, getIntent().putExtra("bundle", bundle));
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        ll_back = (LinearLayout) findViewById(R.id.left_next_text_layout);
        tv_center = (TextView) findViewById(R.id.centertext);
        tv_download = (TextView) findViewById(R.id.download);
        vp_pic = (ViewPicViewpager) findViewById(R.id.picviewpager);
        // Keeps two pages on each side alive, so neighbouring remote images are already loading
        // before the user swipes.
        vp_pic.setOffscreenPageLimit(2);
        vp_pic.setAdapter(adapter);
        vp_pic.setCurrentItem(currentPosition);
        if (isHttp) {
            tv_download.setVisibility(View.VISIBLE);
            // Page numbers are shown from 1, so index 0 of 4 images reads 1/4.
            tv_center.setText((currentPosition + 1) + "/" + chooseList.size());
        } else {
            tv_download.setVisibility(View.GONE);
            tv_center.setText("相册");
        }
        setOnClickListener();
    }

    private void setOnClickListener() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isHttp) {
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("list", chooseList);
                    setResult(RESULT_OK, getIntent().putExtra("bundle", bundle));
                }
                finish();
            }
        });
        tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the image on the page currently shown, as tracked by onPageSelected.
                saveFile(allImg.get(currentPosition));
            }
        });

        vp_pic.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                if (isHttp)
                    tv_center.setText((position + 1) + "/" + chooseList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    class picViewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return allImg == null ? 0 : allImg.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are keyed by their own root view, since instantiateItem returns the layout it
            // adds.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.layout_viewpic, container, false);
            final PhotoView pv_bigPic = (PhotoView) layout.findViewById(R.id.bigpic);
            final ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progressbar);
            CheckBox checkBox = (CheckBox) layout.findViewById(R.id.checkbox);
            if (isHttp) {
                checkBox.setVisibility(View.GONE);
                // Remote images are loaded as bitmaps and set on the PhotoView by hand, so the
                // progress bar can be shown and hidden around the request.
                ImageLoaderWrapper.getDefault().loadImage(allImg.get(position), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        progressBar.setVisibility(View.GONE);
                        pv_bigPic.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            } else {
                ImageLoaderWrapper.getDefault().displayImage(ImageUrlUtils.getDisplayUrl(allImg.get(position)), pv_bigPic);
                checkBox.setVisibility(View.VISIBLE);
                // The initial checked state is set before the listener is attached, so restoring
                // it does not add the path to chooseList again.
                checkBox.setChecked(false);
                for (int i = 0; i < chooseList.size(); i++) {
                    if (chooseList.get(i).equals(allImg.get(position))) {
                        checkBox.setChecked(true);
                    }
                }
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            chooseList.add(allImg.get(position));
                        } else {
                            // remove(Object) drops the first equal path and add appends, so a path
                            // that is unchecked and checked again moves to the end of the
                            // selection.
                            chooseList.remove(allImg.get(position));
                        }
                    }
                });
            }

            container.addView(layout);
            return layout;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so the
            // checkboxes are read again from chooseList.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * Loads the image at path, shows a progress dialog meanwhile, and on success writes the bitmap
     * as a PNG named by the current milliseconds in a folder on external storage, creating the
     * folder first if needed.
     */
    private void saveFile(final String path) {
        ImageLoaderWrapper.getDefault().loadImage(path, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                showProgressDialog("下载中,请稍后....");
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                dismissProgressDialog(true);
                ToastUtils.show(ViewPicActivity.this, "图片保存失败");
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                dismissProgressDialog(true);
                File appDir = new File(Environment.getExternalStorageDirectory().toString() + "/ishuidi/小水滴课堂/");
                if (!appDir.exists()) {
                    appDir.mkdirs();
                }
                File filePic = new File(Environment.getExternalStorageDirectory().toString() + "/ishuidi/小水滴课堂/" + System.currentTimeMillis() + ".png");
                try {
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePic));
                    try {
                        // PNG is lossless, so the quality of 100 is ignored; the stream is closed
                        // in finally even if compress or flush throws.
                        loadedImage.compress(Bitmap.CompressFormat.PNG, 100, bos);
                        bos.flush();
                    } finally {
                        bos.close();
                    }
                    try {
                        // Adds a copy to the media store; a FileNotFoundException here is only
                        // logged, so the scan broadcast and success toast still follow.
                        MediaStore.Images.Media.insertImage(getContentResolver(),
                                filePic.getAbsolutePath(), filePic.getName(), null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Asks the media scanner to index the new file so gallery apps show it.
                    ViewPicActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + filePic.getPath())));
                    ToastUtils.show(ViewPicActivity.this, "图片保存成功");
                } catch (IOException e) {
                    ToastUtils.show(ViewPicActivity.this, "图片保存失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

}
