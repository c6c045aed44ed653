/*
 * Static helpers for the Umeng module. They check whether WeChat, QQ or Weibo is installed and
 * show a toast when it is not, read the app label, clear QQ and WeChat authorization, load a text
 * file from assets and look up mipmap ids by name.
 */
package com.example.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.widget.Toast;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.InputStream;

public class UmengUtils {

    /**
     * 微信应用程序 判断是否 安装
     *
     * @return true 是没有安装的（并已提示） false 是安装的
     */
    public static boolean isInstallWeiXin(Activity activity) {
        //判断  是否安装指定的引用程序
        if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            // Callers in ShareDialog return on true, so the share stops after this toast.
            showToastLong(activity, "微信应用程序没有安装");
            return true;
        }
        return false;
    }

    /**
     * QQ应用程序 判断是否 安装
     *
     * @return true 是没有安装的（并已提示） false 是安装的
     */
    public static boolean isInstallQQ(Activity activity) {
        //判断  是否安装指定的引用程序
        if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ)) {
            showToastLong(activity, "QQ应用程序没有安装");
            return true;
        }
        return false;
    }

    /**
     * Weibo应用程序 判断是否 安装
     *
     * @return true 是没有安装的（并已提示） false 是安装的
     */
    public static boolean isInstallWeibo(Activity activity) {
        //判断  是否安装指定的引用程序
        if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.SINA)) {
            showToastLong(activity, "微博应用程序没有安装");
            return true;
        }
        return false;
    }

    /**
     * 得到应用  名字
     *
     * @param context
     * @return 应用名，出错时为 null
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Reads the label from the package manager's application info; any failure is printed
            // and yields null, which ShareDialog replaces only when content is set.
            return packageInfo.applicationInfo.loadLabel(packageManager).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 显示长 弹框
     *
     * @param context
     * @param message
     */
    public static void showToastLong(Activity context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**************************取消授权*************************************/
    public static void deleteOauth(Activity activity) {
        // Only QQ and WeChat are revoked, and with no listener, so completion is not reported.
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.QQ, null);
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, null);
    }
    /**************************取消授权*************************************/


    /****************************读取 配置文件**************************************/
    public static String readAssetsFile(Context context, String path, String encoding) {
        String result = "";
        AssetManager am = context.getAssets(); //获取assets文件夹
        try (InputStream is = am.open(path)) {   //通过管理器打开文件并读取，读完关闭
            // available() sets the buffer size and a single read fills it; the bytes are then
            // decoded with the given encoding.
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer, 0, length);
            result = new String(buffer, encoding);

        } catch (Exception e) {
            // On any failure the result stays empty, so callers get an empty string rather than an
            // exception.
            e.printStackTrace();
        }
        return result.trim();   //去除首位空白符并返回结果
    }

    public static int getMipMapDrawableId(Context context, String name) {

        // getIdentifier returns 0 when no mipmap has that name, which SharePopup treats as no
        // icon.
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }
}
