/*
 * Part of the RxPermissions stand-in (see RxPermissions): a headless support Fragment that asks the
 * permissions through Fragment.requestPermissions and hands the answer to the waiting subject.
 * Requests made before it is attached are asked once it is created.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.subjects.Subject;

public class RxPermissionsFragment extends Fragment {

    private static final int REQUEST_CODE_BASE = 42;

    private final SparseArray<Subject<Boolean>> mWaiting = new SparseArray<>();

    private final List<String[]> mPending = new ArrayList<>();

    private final List<Subject<Boolean>> mPendingSubjects = new ArrayList<>();

    private int mNextCode = REQUEST_CODE_BASE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int i = 0; i < mPending.size(); i++) {
            ask(mPending.get(i), mPendingSubjects.get(i));
        }
        mPending.clear();
        mPendingSubjects.clear();
    }

    void request(String[] permissions, Subject<Boolean> subject) {
        if (isAdded()) {
            ask(permissions, subject);
        } else {
            mPending.add(permissions);
            mPendingSubjects.add(subject);
        }
    }

    private void ask(String[] permissions, Subject<Boolean> subject) {
        // Fragment request codes must fit in the lower 16 bits.
        int requestCode = mNextCode;
        mNextCode = mNextCode >= 0xff ? REQUEST_CODE_BASE : mNextCode + 1;
        mWaiting.put(requestCode, subject);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Subject<Boolean> subject = mWaiting.get(requestCode);
        if (subject == null) {
            return;
        }
        mWaiting.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        subject.onNext(granted);
        subject.onComplete();
    }
}
