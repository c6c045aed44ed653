/*
 * Part of the RxPermissions stand-in (see RxPermissions): a headless support Fragment that asks the
 * permissions through Fragment.requestPermissions and hands the answer to the waiting emitter.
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

import io.reactivex.ObservableEmitter;

public class RxPermissionsFragment extends Fragment {

    private static final int REQUEST_CODE_BASE = 42;

    private final SparseArray<ObservableEmitter<Boolean>> mWaiting = new SparseArray<>();

    private final List<String[]> mPending = new ArrayList<>();

    private final List<ObservableEmitter<Boolean>> mPendingEmitters = new ArrayList<>();

    private int mNextCode = REQUEST_CODE_BASE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int i = 0; i < mPending.size(); i++) {
            ask(mPending.get(i), mPendingEmitters.get(i));
        }
        mPending.clear();
        mPendingEmitters.clear();
    }

    void request(String[] permissions, ObservableEmitter<Boolean> emitter) {
        if (isAdded()) {
            ask(permissions, emitter);
        } else {
            mPending.add(permissions);
            mPendingEmitters.add(emitter);
        }
    }

    private void ask(String[] permissions, ObservableEmitter<Boolean> emitter) {
        // Fragment request codes must fit in the lower 16 bits.
        int requestCode = mNextCode;
        // Request codes cycle from 42 up to 255 and then wrap back to 42, unlike RxPermissions,
        // which uses the single code 42 for every request.
        mNextCode = mNextCode >= 0xff ? REQUEST_CODE_BASE : mNextCode + 1;
        mWaiting.put(requestCode, emitter);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ObservableEmitter<Boolean> emitter = mWaiting.get(requestCode);
        if (emitter == null) {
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
        emitter.onNext(granted);
        emitter.onComplete();
    }
}
