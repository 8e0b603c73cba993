package com.sytero.leader.ui.zxing.dtr.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.sytero.leader.R;
import com.sytero.leader.ui.BaseActivity;
import com.sytero.leader.ui.common.view.XSDToolbar;
import com.sytero.leader.ui.parkmanage.ParkApplyActivity;
import com.sytero.leader.ui.zxing.dtr.camera.CameraManager;
import com.yg.utils.android.ToastUtils;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫: reads QR codes from the camera's frames. A school's invitation code (the link of
 * SchoolQRCodeActivity: type=leader and school_id) opens the join application for that school;
 * launched for a result, it returns the decoded text instead.
 */
public class CaptureActivity extends BaseActivity {
    public static final int REQUEST_CODE = 0x51;
    /** The decoded text, in the result of a launch for a result. */
    public static final String RESULT = "result";
    private static final String FOR_RESULT = "for_result";
    private static final long FRAME_INTERVAL = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            Bitmap frame = CameraManager.takeFrame();
            if (frame != null) {
                preview.setImageBitmap(frame);
                String text = decode(frame);
                if (text != null && onDecoded(text)) {
                    return;
                }
            }
            handler.postDelayed(this, FRAME_INTERVAL);
        }
    };
    private ImageView preview;
    private boolean forResult;

    /**
     * @param forResult true: started for a result (REQUEST_CODE) that carries the decoded text;
     *                  false: the scanner acts on the code itself
     */
    public static void launch(Activity activity, boolean forResult) {
        Intent intent = new Intent(activity, CaptureActivity.class).putExtra(FOR_RESULT, forResult);
        if (forResult) {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        forResult = getIntent().getBooleanExtra(FOR_RESULT, false);
        preview = findViewById(R.id.iv_preview);
        XSDToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setOnBackListener(new XSDToolbar.OnBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(scan);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(scan);
        super.onPause();
    }

    /** Returns true when the code was taken (the screen closes), false to keep scanning. */
    private boolean onDecoded(String text) {
        if (forResult) {
            setResult(RESULT_OK, new Intent().putExtra(RESULT, text));
            finish();
            return true;
        }
        String schoolId = schoolIdOf(text);
        if (schoolId == null) {
            ToastUtils.show(this, "无法识别该二维码，请扫描园所邀请二维码");
            return false;
        }
        ParkApplyActivity.launch(this, schoolId);
        finish();
        return true;
    }

    /** The school of a school invitation link (type=leader&school_id=…), else null. */
    static String schoolIdOf(String text) {
        Uri uri = Uri.parse(text);
        if (!uri.isHierarchical() || !"leader".equals(uri.getQueryParameter("type"))) {
            return null;
        }
        String schoolId = uri.getQueryParameter("school_id");
        return TextUtils.isEmpty(schoolId) ? null : schoolId;
    }

    /** The text of the QR code in the picture, or null when it shows none. */
    static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
