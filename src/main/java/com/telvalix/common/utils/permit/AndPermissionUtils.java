/*
 * Runtime-permission helpers built on RxPermissions. Each method asks for a fixed set of
 * permissions on behalf of the given activity or fragment and reports through AndPermissionAction.
 * When the user refuses, it shows a dialog whose right button opens the app's system settings
 * page, and calls onDenied straight away rather than after the user answers the dialog. Callers
 * that override only onGranted get nothing back on refusal beyond that dialog.
 */
package com.telvalix.common.utils.permit;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.permission.Permission;
import com.telvalix.common.utils.blankj.PermissionUtils;
import com.telvalix.common.widget.dialog.DialogManage;
import com.telvalix.common.widget.dialog.FlycoDialogUtils;

public class AndPermissionUtils {

    /**
     * Log tag used when the user dismisses the settings dialog.
     */
    private final static String TAG = AndPermissionUtils.class.getSimpleName();


    public static void location(final AppCompatActivity activity,final AndPermissionAction andPermissionAction) {

        final RxPermissions rxPermissions = new RxPermissions(activity);
        // RxPermissions emits a single true only when every listed permission is granted, so
        // allowing fine location but refusing coarse still counts as denied.
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(granted -> {
            if (granted) {
                andPermissionAction.onGranted();
            } else {
                // The dialog appears on every refusal; tapping its right button leaves the app for
                // the settings screen, and the result of any change there is not reported back.
                DialogManage.showTongYongDialog(activity, "点击确定进入设置界面，开启位置信息权限", new FlycoDialogUtils.OnBtnClick() {
                    @Override
                    public void onClick(FlycoDialogUtils.EnumBtnType enumBtnType) {
                        // LEFT only logs; any other button type besides RIGHT does nothing.
                        if (enumBtnType == FlycoDialogUtils.EnumBtnType.LEFT) {    //取消
                            Log.i(TAG, "取消");
                        } else if (enumBtnType == FlycoDialogUtils.EnumBtnType.RIGHT) {    //进入应用设置界面
                            PermissionUtils.launchAppDetailsSettings();
                        }
                    }
                });
                // Runs right after the dialog is shown, without waiting for the user's choice.
                andPermissionAction.onDenied();
            }
        });


    }


    public static void storage(final Fragment fragment, final AndPermissionAction andPermissionAction) {

        // The fragment variant asks only for read and write storage, unlike the activity overload
        // below.
        final RxPermissions rxPermissions = new RxPermissions(fragment);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                andPermissionAction.onGranted();
            } else {
                // The dialog needs a host activity, taken from the fragment, so the fragment must
                // still be attached when the result arrives.
                DialogManage.showTongYongDialog(fragment.getActivity(), "点击确定进入设置界面，开启位置信息和存储权限", new FlycoDialogUtils.OnBtnClick() {
                    @Override
                    public void onClick(FlycoDialogUtils.EnumBtnType enumBtnType) {
                        if (enumBtnType == FlycoDialogUtils.EnumBtnType.LEFT) {    //取消
                            Log.i(TAG, "取消");
                        } else if (enumBtnType == FlycoDialogUtils.EnumBtnType.RIGHT) {    //进入应用设置界面
                            PermissionUtils.launchAppDetailsSettings();
                        }
                    }
                });
                andPermissionAction.onDenied();
            }
        });


    }


    public static void storage(final AppCompatActivity activity, final AndPermissionAction andPermissionAction) {

        final RxPermissions rxPermissions = new RxPermissions(activity);
        // The activity overload also asks for CAMERA; a refusal of any one of the three
        // permissions takes the denied branch.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                andPermissionAction.onGranted();
            } else {
                DialogManage.showTongYongDialog(activity, "点击确定进入设置界面，开启存储和相机权限", new FlycoDialogUtils.OnBtnClick() {
                    @Override
                    public void onClick(FlycoDialogUtils.EnumBtnType enumBtnType) {
                        if (enumBtnType == FlycoDialogUtils.EnumBtnType.LEFT) {    //取消
                            Log.i(TAG, "取消");
                        } else if (enumBtnType == FlycoDialogUtils.EnumBtnType.RIGHT) {    //进入应用设置界面
                            PermissionUtils.launchAppDetailsSettings();
                        }
                    }
                });
                andPermissionAction.onDenied();
            }
        });

    }

    /**
     *  申请打开电话权限
     * @param activity
     * @param andPermissionAction
     */
    public static void phone(final AppCompatActivity activity,final AndPermissionAction andPermissionAction) {

        final RxPermissions rxPermissions = new RxPermissions(activity);
        // Permission.Group.PHONE is an array of permission names passed as varargs, so all of them
        // must be granted for true.
        rxPermissions.request(Permission.Group.PHONE).subscribe(granted -> {
            if (granted) {
                andPermissionAction.onGranted();
            } else {
                DialogManage.showTongYongDialog(activity, "点击确定进入设置界面，开启电话权限", new FlycoDialogUtils.OnBtnClick() {
                    @Override
                    public void onClick(FlycoDialogUtils.EnumBtnType enumBtnType) {
                        if (enumBtnType == FlycoDialogUtils.EnumBtnType.LEFT) {    //取消
                            Log.i(TAG, "取消");
                        } else if (enumBtnType == FlycoDialogUtils.EnumBtnType.RIGHT) {    //进入应用设置界面
                            PermissionUtils.launchAppDetailsSettings();
                        }
                    }
                });
                andPermissionAction.onDenied();
            }
        });
    }

}
