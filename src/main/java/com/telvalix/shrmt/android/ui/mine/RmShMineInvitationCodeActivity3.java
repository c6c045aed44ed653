/*
 * Final step: shows the code and unit name passed from step two and, when tapped, saves the framed
 * area as an image. Once storage permission is granted, the work runs inside the observable given
 * to RxjavaUtis.newThread: captureView draws mFlBg into a bitmap, BitmapUtils writes it under the
 * app's external cache DCIM folder and adds it to the gallery. The consumer takes the first
 * message, closes the screen, shows the message and disposes the subscription held in mDisposable.
 */
package com.telvalix.shrmt.android.ui.mine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvalix.common.utils.permit.AndPermissionAction;
import com.telvalix.common.utils.permit.AndPermissionUtils;
import com.telvalix.common.utils.photo.BitmapUtils;
import com.telvalix.common.utils.rxjava.RxjavaUtis;
import com.telvalix.shrmt.R;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;

public class RmShMineInvitationCodeActivity3 extends RmShBaseMineActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_invitation_code)
    TextView mTvInvitationCode;
    @BindView(R.id.tv_unit_name)
    TextView mTvUnitName;
    @BindView(R.id.fl_bg)
    FrameLayout mFlBg;

    private MineBundleData mBundleData;
    /**
     * Set when saving starts and disposed by the consumer after its first message.
     */
    private Disposable mDisposable;

    @Override
    protected void initData() {
        super.initData();
        mBundleData = (MineBundleData) getBundleData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_mine_invitation_code_3;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTvTitle.setText("我的邀请码");

        String invitationCode = mBundleData.getInvitationCode();
        String unitName = mBundleData.getUnitName();
        mTvInvitationCode.setText(getValue(invitationCode));
        mTvUnitName.setText(getValue(unitName));
    }

    @OnClick(R.id.view_click_save)
    void onClickSave() {
        // Saving begins only inside onGranted.
        AndPermissionUtils.storage(thisActivity, new AndPermissionAction() {
            @Override
            public void onGranted() {
                // 保存
                mDisposable = RxjavaUtis.newThread(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        Bitmap bitmap = captureView(mFlBg);

                        if (null != bitmap) {
                            try {
                                // Target folder is the external cache directory plus "/DCIM", the
                                // value of Environment.DIRECTORY_DCIM.
                                String dirPath = getExternalCacheDir().getAbsolutePath() + "/" + Environment.DIRECTORY_DCIM;
                                File file = BitmapUtils.saveToFile(bitmap, new File(dirPath));

                                // 通知相册更新
                                BitmapUtils.displayToGallery(thisActivity, file);
                                e.onNext("保存成功!");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                e.onNext("保存失败!");
                                return;
                            }
                        }
                        // Also reached when the bitmap is null.
                        e.onNext("保存成功!");
                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Handles the first message: the screen closes, the text is shown, and
                        // disposing stops any later messages.
                        finish();
                        showErrorMessage(s);
                        mDisposable.dispose();
                    }
                });
            }
        });
    }

    /**
     * Draws the view's current content into a new ARGB_8888 bitmap of its current size, 4 bytes
     * per pixel, so a 1080 by 1500 view takes 6,480,000 bytes; a zero width or height makes
     * Bitmap.createBitmap throw IllegalArgumentException, so the view must be laid out first.
     */
    public Bitmap captureView(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        canvas.save();
        canvas.restore();
        view.destroyDrawingCache();
        return bitmap;
    }

}
