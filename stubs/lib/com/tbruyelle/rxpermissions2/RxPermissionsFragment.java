// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2), which no registry serves: the
// headless fragment that asks the system for permissions and receives the result in
// onRequestPermissionsResult, then emits one combined Permission and completes.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {
    private static final int FIRST_REQUEST_CODE = 42;

    private final SparseArray<PublishSubject<Permission>> requests = new SparseArray<>();
    private int nextRequestCode = FIRST_REQUEST_CODE;

    public RxPermissionsFragment() {
    }

    Observable<Permission> request(String[] permissions) {
        PublishSubject<Permission> subject = PublishSubject.create();
        int requestCode = nextRequestCode;
        nextRequestCode = nextRequestCode >= 0xff ? FIRST_REQUEST_CODE : nextRequestCode + 1;
        requests.put(requestCode, subject);
        requestPermissions(permissions, requestCode);
        return subject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PublishSubject<Permission> subject = requests.get(requestCode);
        if (subject == null) {
            return;
        }
        requests.remove(requestCode);
        // An empty result means the request was interrupted: nothing was granted.
        boolean granted = permissions.length > 0 && grantResults.length == permissions.length;
        boolean rationale = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                if (i < permissions.length && shouldShowRequestPermissionRationale(permissions[i])) {
                    rationale = true;
                }
            }
        }
        subject.onNext(new Permission(TextUtils.join(", ", permissions), granted, rationale));
        subject.onComplete();
    }
}
