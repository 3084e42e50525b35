/*
 * Resolves a storage directory for the app and creates named subfolders under it. It prefers a
 * fixed folder on mounted external storage and otherwise uses the app's internal cache. The
 * internal-cache branch reads the stored context, so initFileManage must have run before that
 * branch can be taken.
 */
package com.example.mydidizufang.photountil;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件管理类
 *
 */
public class FileManageUtil {
    private static Context mContext;
    // 应用缓存文件存放路径
    private static String appDirPath;

    /**
     * 保存上下文，用于获取应用缓存目录
     */
    public static void initFileManage(Context context) {
        mContext = context;
    }

    /**
     * 获取图片文件存放到的目录
     * 如果SDCard可读,存放到SDCard.
     * 否则存放到该应用的缓存文件夹
     */
    public static String getAppCacheDir() {
        // Only the mounted branch reuses appDirPath. If an earlier unmounted call stored the
        // internal cache path there, this branch returns that path.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (appDirPath != null)
                return appDirPath;
            else {
                File dir = new File(Environment.getExternalStorageDirectory(), "chezhilv/");
                if (!dir.exists())
                    dir.mkdirs();
                appDirPath = dir.getPath() + "/";
                return appDirPath;
            }
        } else {
            // Recomputed on every unmounted call and written back to appDirPath. This overwrites
            // any external path stored earlier.
            appDirPath = mContext.getCacheDir() + "/";
            return appDirPath;
        }
    }

    /**
     * @param name 文件夹名字
     * @return 返回文件夹
     */
    public static File findByFileDirName(String name) {
        // The base path ends in a slash, so a name such as "img" resolves to base + "img". mkdirs
        // also creates any missing parent folders.
        File f = new File(getAppCacheDir() + name);
        if (!f.exists())
            f.mkdirs();
        return f;
    }

}
