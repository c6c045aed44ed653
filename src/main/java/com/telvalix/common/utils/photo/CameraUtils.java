/*
 * Takes a single picture from the camera or the gallery and hands back a compressed image file.
 * openCamera and selectPicture store the caller's callback in static state, ask for storage and
 * camera permission, then launch the matching system activity. The host activity must forward its
 * onActivityResult to this class, which finds the image file and sends it through Luban
 * compression to onCompressPath. Because the callback and camera path are static, only one request
 * can be pending, and a newer call replaces the earlier callback.
 */
package com.telvalix.common.utils.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.sina.weibo.sdk.utils.LogUtil;
import com.telvalix.common.utils.ApplicationHolder;
import com.telvalix.common.utils.FileUtils;
import com.telvalix.common.utils.permit.AndPermissionAction;
import com.telvalix.common.utils.permit.AndPermissionUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CameraUtils {

    private static final int REQUEST_CODE_CAMERA = 1000;
    private static final int REQUEST_CODE_GALLERY = 1001;
    private static final int REQUEST_CODE_EDIT = 1003;
    /**
     * These two codes are the ones passed to startActivityForResult and matched in
     * onActivityResult, so the host must forward results without changing the request code.
     */
    private static final int PHONE_CAMERA = 2;
    private static final int SCAN_OPEN_PHONE = 1;


    /**
     * Set before the permission request and read when the result comes back; null until openCamera
     * or selectPicture has run.
     */
    private static PicturePath mPicturePath;
    /**
     * Recorded by cameraPic, because with EXTRA_OUTPUT the camera's result intent carries no image
     * and this path is the only way to find it.
     */
    private static String sCameraFilePath;
    private static Disposable sDisposable;


    /**
     * 拍照
     */
    private static void cameraPic(Activity activity) {


        // The file name is fixed, so each capture reuses and overwrites the same output.png.
        String imagePath = FileUtils.getDir("images");
        File checkFile = new File(imagePath, "output.png");
        try {
            if (checkFile.exists()) {
                checkFile.delete();
            }
            // Failures here are only printed; the path is still recorded and the camera is still
            // launched.
            checkFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sCameraFilePath = checkFile.getAbsolutePath();
        Uri cropUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cropUri = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".fileprovider", checkFile);
        } else {
            cropUri = Uri.fromFile(checkFile);
        }

        //调用相机拍照
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size photo into this file instead of returning a thumbnail.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        activity.startActivityForResult(cameraIntent, PHONE_CAMERA);
    }


    /**
     * 从相册选择
     */
    private static void albumPic(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        intent.setType("image/*");
        // The chosen image comes back as a content URI in data.getData(), handled in the
        // SCAN_OPEN_PHONE case.
        activity.startActivityForResult(intent, SCAN_OPEN_PHONE);

    }




    /**
     * 单张图片拍照
     */
    public static void openCamera(final AppCompatActivity activity, boolean cameraOnly, final PicturePath picturePath) {

        // Stored before the permission prompt since the result only arrives later through
        // onActivityResult.
        mPicturePath = picturePath;

        // Only onGranted is overridden, so on refusal nothing is launched and picturePath receives
        // no call.
        AndPermissionUtils.storage(activity, new AndPermissionAction() {
            @Override
            public void onGranted() {
                cameraPic(activity);
            }
        });


    }


    /**
     * 单张图片选择
     */
    public static void selectPicture(final AppCompatActivity activity, boolean cameraOnly, boolean multiSelect, final PicturePath picturePath) {
        mPicturePath = picturePath;

        // Uses the same activity overload as the camera, so picking from the gallery also asks for
        // camera permission.
        AndPermissionUtils.storage(activity, new AndPermissionAction() {
            @Override
            public void onGranted() {
                albumPic(activity);
            }
        });
    }


    /**
     * 多张图片选择
     */
    public static void selectPictures(final Activity activity, final int selectedCount, boolean cameraOnly, boolean multiSelect, final PicturePath picturePath) {


    }


    /**
     * 处理拍照或相册选择的返回结果并压缩图片
     */
    public static void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // Cancelled results return quietly; picturePath is not told about them.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }


        // Request codes other than the two below fall through the switch, so forwarding every
        // result here is harmless.
        switch (requestCode) {
            case SCAN_OPEN_PHONE: {

                // A picture that can't be read is reported to the caller as an error.
                try {
                    //不为空说明是从本地相册选择图片返回
                    Uri uri = data.getData();
                    if (uri != null) {
                        String imgPath = FileUtils.getImagePathFromURI(ApplicationHolder.getContext(), uri);
                        // A null imgPath makes new File throw inside compressor, which this catch
                        // turns into onError.
                        compressor(imgPath, mPicturePath);
                    } else { //返回路径为空
                        mPicturePath.onError("获取图片失败");
                    }
                } catch (Exception e) { //解析异常
                    mPicturePath.onError("获取图片失败");
                }


            }
            break;
            case PHONE_CAMERA:{
                // Uses the path recorded when the camera was launched.
                compressor(sCameraFilePath, mPicturePath);
            }
            break;
        }

    }


    /**
     * 压缩单张图片
     */
    public static void compressor(String filePath, PicturePath picturePath) {
        // filePath must not be null, since new File(null) throws NullPointerException.
        savePhoto(new File(filePath), picturePath);
    }

    /**
     * 压缩单张图片
     */
    public static void compressor(File file, PicturePath picturePath) {
        savePhoto(file, picturePath);
    }


    private static void savePhoto(final File file, final PicturePath picturePath) {

        // ignoreBy(100) leaves images under 100 KB uncompressed; launch works off the calling
        // thread and reports back through the listener.
        Luban.with(ApplicationHolder.getContext())
                .load(file)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs, matched case-insensitively so "a.GIF" counts, are
                        // passed through without compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The file given here is the compressed copy in the Luban target
                        // directory, not the original.
                        picturePath.onCompressPath(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the original, uncompressed file is passed to onCompressPath,
                        // so the caller gets a file either way; the message is only logged.
                        picturePath.onCompressPath(file);
                        LogUtil.i("压缩", e != null ? e.getMessage() : "压缩失败");
                    }
                }).launch();
    }


    private static String getPath() {
        // Directory under external storage root; mkdirs returns false when it already exists, and
        // the path is returned either way.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }


    //回调接口
    public interface PicturePath {

        /**
         * The single-image flows here report through onCompressPath and onError, not onPath.
         */
        void onPath(ArrayList<String> paths);

        //压缩回调
        void onCompressPath(File file);

        //异常回调
        void onError(String message);
    }
}
