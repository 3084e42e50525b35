/*
 * Picks a storage directory and creates subfolders under it. It uses a fixed folder on external
 * storage when the media is mounted, and the app's internal cache otherwise. Call initFileManage
 * first, because the fallback branch reads the saved context.
 */
package com.example.mydidizufang.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件管理类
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
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The cached value is reused only here. It may still hold an internal cache path if an
            // earlier call ran while the media was unmounted.
            if (appDirPath != null)
                return appDirPath;
            else {
                File dir = new File(Environment.getExternalStorageDirectory(),
                        "didizufang/");
                if (!dir.exists())
                    dir.mkdirs();
                appDirPath = dir.getPath() + "/";
                return appDirPath;
            }
        } else {
            // Recomputed each time storage is unmounted, and it replaces whatever appDirPath held
            // before.
            appDirPath = mContext.getCacheDir() + "/";
            return appDirPath;
        }
    }

    /**
     * @param name 文件夹名字
     * @return 返回文件夹
     */
    public static File findByFileDirName(String name) {
        // Because the base already ends in "/", the name is appended directly. mkdirs creates
        // intermediate folders when the name contains slashes.
        File f = new File(getAppCacheDir() + name);
        if (!f.exists())
            f.mkdirs();
        return f;
    }

}
