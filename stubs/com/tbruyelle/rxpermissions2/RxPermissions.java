/*
 * Stand-in for RxPermissions 0.x (com.github.tbruyelle:rxpermissions, package com.tbruyelle.rxpermissions2),
 * which is not served here. Only the members the project calls: the FragmentActivity / Fragment
 * constructors and request(String...), which emits one Boolean: true when every permission is
 * granted.
 *
 * Permissions already granted give true at once. Otherwise the permissions are really asked of the
 * user through a headless support Fragment (RxPermissionsFragment) added to the activity (or to the
 * fragment's child fragment manager), and the answer comes from its onRequestPermissionsResult.
 * The result is delivered on the main thread.
 */
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final FragmentManager mFragmentManager;

    private final Context mContext;

    public RxPermissions(FragmentActivity activity) {
        mFragmentManager = activity.getSupportFragmentManager();
        mContext = activity;
    }

    public RxPermissions(Fragment fragment) {
        mFragmentManager = fragment.getChildFragmentManager();
        mContext = fragment.getActivity();
    }

    /**
     * Asks for the permissions; emits true once all are granted, false if any is denied.
     */
    public Observable<Boolean> request(final String... permissions) {
        // A null or empty list gives true in this stub, whereas RxPermissions throws
        // IllegalArgumentException when no permission is given.
        if (permissions == null || permissions.length == 0) {
            return Observable.just(true);
        }
        // This stub checks the grants when request() is called; RxPermissions checks them only
        // when the Observable is subscribed.
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            return Observable.just(true);
        }
        return Observable.create(emitter -> getFragment().request(permissions, emitter));
    }

    private RxPermissionsFragment getFragment() {
        RxPermissionsFragment fragment = (RxPermissionsFragment) mFragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            mFragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            try {
                // Adds it now so a second request finds it; not possible while the manager is
                // already running transactions, then the fragment asks once it is created.
                mFragmentManager.executePendingTransactions();
            } catch (IllegalStateException e) {
                // added later by the fragment manager
            }
        }
        return fragment;
    }
}
