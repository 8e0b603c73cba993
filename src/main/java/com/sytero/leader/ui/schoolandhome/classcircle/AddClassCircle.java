/*
 * Builds a new or resent class-circle post on a single screen and returns it to the caller without
 * any network call. onCreate takes the text, pictures and ticked class ids from either the "bean"
 * extra or the "classId" extra, and initClasses then builds the class rows with a title row per
 * grade. pictures and classesList are shared state: the gallery result extends pictures, while the
 * results of requests 200 and 300 replace pictures or classesList, and each is followed by a
 * refresh of the grid or the class label. send checks for text or a picture and for at least one
 * class before handing the post back.
 */
package com.sytero.leader.ui.schoolandhome.classcircle;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldedex.controller.bean.AccountBean;
import com.caldedex.controller.bean.ClassCircleMainListBean;
import com.caldedex.controller.event.AddClassCircleEvent;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.android.AccountDataManage;
import com.sytero.leader.ui.common.photochoose.ImageLoaderWrapper;
import com.sytero.leader.ui.common.photochoose.ImageUrlUtils;
import com.yg.utils.EventBusUtil;
import com.yg.utils.android.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Writes a class-circle post: text, up to 9 pictures from the gallery (shown and unticked in
 * ViewPicActivity) and the classes (ChoiceReleaseClass). "发布" hands the post back both ways its
 * callers read it: AddClassCircleEvent on the common bus (the feed) and the result of request 100
 * with the same Bundle under "bundle" (ClassCircleActivity).
 */
public class AddClassCircle extends BaseActivity {

    /**
     * Gallery request code; it is kept apart from the literal 200 and 300 that onActivityResult
     * also handles.
     */
    private static final int REQUEST_GALLERY = 1;
    private static final int MAX_PICTURES = 9;
    /**
     * Index 0 is never shown, because initClasses maps any grade outside "1" to "5" to "其他" and
     * reads GRADES only for 1 to 5.
     */
    private static final String[] GRADES = {"", "托班", "小班", "中班", "大班", "学前班"};

    private EditText et_content;
    private TextView tv_classes;
    private PictureAdapter adapter;
    /**
     * Display order of the grid is also the order sent in the Bundle; gallery picks land here as
     * file paths from toFile.
     */
    private ArrayList<String> pictures = new ArrayList<>();
    /**
     * Mixes title rows (title true, no classId) with class rows; only checked non-title rows count
     * as chosen.
     */
    private ArrayList<ClassesBean> classesList = new ArrayList<>();

    /** A new post for the class on screen; classId may be the joined id of "全部班级" (a","b","c). */
    public static void launch(Activity activity, String className, String classId) {
        Intent intent = new Intent(activity, AddClassCircle.class);
        intent.putExtra("name", className);
        intent.putExtra("classId", classId);
        // Callers read the result of request 100, which carries the post Bundle under "bundle".
        activity.startActivityForResult(intent, 100);
    }

    /** Writes a failed post again: its text, pictures and classes are filled in. */
    public static void launch(Activity activity, ClassCircleMainListBean.DataBean bean) {
        Intent intent = new Intent(activity, AddClassCircle.class);
        intent.putExtra("bean", bean);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addclasscircle);
        et_content = findViewById(R.id.content);
        tv_classes = findViewById(R.id.classes);
        RecyclerView rv_pictures = findViewById(R.id.piclist);
        adapter = new PictureAdapter();
        rv_pictures.setLayoutManager(new GridLayoutManager(this, 4));
        rv_pictures.setAdapter(adapter);

        List<String> chosen = new ArrayList<>();
        ClassCircleMainListBean.DataBean bean = (ClassCircleMainListBean.DataBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            et_content.setText(bean.content);
            // chooseImageList is used whenever it is non-null, even if empty; localPaths is used
            // only when it is null.
            ArrayList<String> old = bean.chooseImageList != null ? bean.chooseImageList : bean.localPaths;
            if (old != null) pictures.addAll(old);
            if (bean.class_list != null) {
                for (ClassCircleMainListBean.ClassBean c : bean.class_list) chosen.add(c.class_id);
            }
        } else if (getIntent().getStringExtra("classId") != null) {
            // Stripping quotes before splitting turns a","b","c into a,b,c and then into three
            // ids; an id with no quotes or commas gives a one-element list. Arrays.asList is
            // fixed-size, which is fine because initClasses only reads it.
            chosen = Arrays.asList(getIntent().getStringExtra("classId").replace("\"", "").split(","));
        }
        // With neither extra, chosen stays empty and no class starts ticked.
        initClasses(chosen);

        findViewById(R.id.left_next_text_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.releaseclass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChoiceReleaseClass.launch(AddClassCircle.this, classesList);
            }
        });
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    /** The school's classes under a title row per grade; those in chosen are ticked. */
    private void initClasses(List<String> chosen) {
        String grade = null;
        // A title row is added whenever grade_id differs from the previous room's, so rooms must
        // arrive grouped by grade; grades 1, 1, 2, 1 would give the titles 托班, 小班, 托班.
        for (AccountBean.Data.ClassRoomBean room : AccountDataManage.getInstance(this).getAtSchoolClassRoomList()) {
            if (!TextUtils.equals(grade, room.grade_id)) {
                grade = room.grade_id;
                ClassesBean title = new ClassesBean();
                // The pattern accepts exactly one digit from 1 to 5, so null, "6" or "10" all
                // become 0; parseInt never sees anything the match rejected.
                int g = grade == null || !grade.matches("[1-5]") ? 0 : Integer.parseInt(grade);
                title.name = g == 0 ? "其他" : GRADES[g];
                title.title = true;
                classesList.add(title);
            }
            ClassesBean c = new ClassesBean();
            c.classId = room.class_id;
            c.name = room.class_name;
            // Title rows keep check false and never hold a classId.
            c.check = chosen.contains(room.class_id);
            classesList.add(c);
        }
        showClasses();
    }

    private ArrayList<ClassesBean> checkedClasses() {
        ArrayList<ClassesBean> list = new ArrayList<>();
        // Title rows are skipped even if marked checked, so the result holds only real classes.
        for (ClassesBean c : classesList) if (c.check && !c.title) list.add(c);
        return list;
    }

    private void showClasses() {
        StringBuilder names = new StringBuilder();
        // Names are joined with "、", so classes A and B read "A、B".
        for (ClassesBean c : checkedClasses()) names.append(names.length() > 0 ? "、" : "").append(c.name);
        tv_classes.setText(names.length() > 0 ? names : "请选择班级");
    }

    private void send() {
        String content = et_content.getText().toString().trim();
        // The text is trimmed first, so text made only of whitespace with no pictures is refused.
        if (content.isEmpty() && pictures.isEmpty()) {
            ToastUtils.show(this, "请输入内容或添加图片");
            return;
        }
        if (checkedClasses().isEmpty()) {
            ToastUtils.show(this, "请至少选择一个班级");
            return;
        }
        Bundle bundle = new Bundle();
        // checkedClasses builds a fresh list on each call, so the Bundle gets its own list.
        bundle.putSerializable("classes", checkedClasses());
        bundle.putString("content", content);
        // Both keys get the same paths, each in its own new list.
        bundle.putStringArrayList("imgpaths", new ArrayList<>(pictures));
        bundle.putStringArrayList("localPaths", new ArrayList<>(pictures));
        // The bus event goes out before setResult and finish, so the feed hears of the post even
        // when the caller ignores the activity result.
        EventBusUtil.getInstance().getCommonEventBus().post(new AddClassCircleEvent(bundle));
        setResult(RESULT_OK, new Intent().putExtra("bundle", bundle));
        finish();
    }

    private void pickPictures() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Pickers that honour EXTRA_ALLOW_MULTIPLE return their items in ClipData; a picker
        // returning one uri in getData is also handled in onActivityResult.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are dropped for every request code.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_GALLERY) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            // ClipData is read first because multi-select results carry their items there; getData
            // is only the fallback.
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            for (Uri uri : uris) {
                // The limit is checked before each copy: with 7 pictures and 4 picked, 2 are
                // added, the toast shows once and the rest are never copied.
                if (pictures.size() >= MAX_PICTURES) {
                    ToastUtils.show(this, "最多只能选择" + MAX_PICTURES + "张图片");
                    break;
                }
                String path = toFile(uri);
                // A failed copy is skipped without stopping the loop, so the remaining uris are
                // still tried.
                if (path != null) pictures.add(path);
            }
            adapter.notifyDataSetChanged();
        } else if (requestCode == 200) {
            Bundle bundle = data.getBundleExtra("bundle");
            if (bundle != null && bundle.getStringArrayList("list") != null) {
                // The returned list replaces pictures entirely; nothing from the old list is kept.
                pictures = bundle.getStringArrayList("list");
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == 300) {
            Bundle bundle = data.getBundleExtra("bundle");
            if (bundle != null && bundle.getSerializable("list") != null) {
                // The whole list, title rows included, is replaced, and only the class label is
                // refreshed.
                classesList = (ArrayList<ClassesBean>) bundle.getSerializable("list");
                showClasses();
            }
        }
    }

    /** A file path for the picture: a file uri as it is, other uris copied into the cache. */
    private String toFile(Uri uri) {
        // A file uri already names a file, so its path is used as is and nothing is copied.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(getCacheDir(), "classcircle");
        dir.mkdirs();
        // The name joins the current time with the picture count; the count rises with each
        // successful copy, which keeps names apart within one batch.
        File file = new File(dir, System.currentTimeMillis() + "_" + pictures.size() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] b = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop through the > 0 test.
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return file.getPath();
        } catch (Exception e) {
            ToastUtils.show(this, "图片读取失败");
            return null;
        }
    }

    /** The pictures, then an add tile while fewer than 9. */
    class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addclasscircle_pic, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            ImageView pic = holder.itemView.findViewById(R.id.pic);
            // Positions below pictures.size() are pictures; the single extra position is the add
            // tile.
            if (position < pictures.size()) {
                ImageLoaderWrapper.getDefault().displayImage(ImageUrlUtils.getDisplayUrl(pictures.get(position)), pic);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The viewer is given a copy of the list and the tapped index; this screen
                        // passes false as the last argument, while the detail screen passes true.
                        ViewPicActivity.launch(AddClassCircle.this, new ArrayList<>(pictures), position, false);
                    }
                });
            } else {
                pic.setImageResource(R.drawable.icon_classcircle_addpic);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickPictures();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // 3 pictures give 4 items, the last being the add tile; at 9 pictures the tile
            // disappears and 9 items show.
            return pictures.size() < MAX_PICTURES ? pictures.size() + 1 : pictures.size();
        }
    }
}
