/*
 * Reads the stored valiNo value and offers a two-second click debounce. valiNoFile picks external
 * storage under VALINO_PATH when it is mounted, and otherwise the app's cache directory. It
 * creates missing directories and an empty file, so the first read returns "". The cache directory
 * and the last click time are static and shared across the process.
 */
package com.veldania.souyue.headline.mine.register;

import android.content.Context;
import android.os.Environment;

import com.veldania.souyue.headline.MyApplication;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class LoginParamsUtils {

    private static File cacheDir;
    private static long lastClickTime;
    private static final String FILE_VALINO = "valiNo";
    private static final String VALINO_PATH = "/souyue/login/temp/valino/";

    /**
     * Reads the whole file as text in the platform default charset. An empty file returns "", and
     * any exception is printed and also returns "".
     */
    public static String readValiNoFile() {
        byte[] b = null;
        try {
            RandomAccessFile f = new RandomAccessFile(valiNoFile(), "r");
            // The file length is cast to int to size the buffer.
            b = new byte[(int) f.length()];
            f.readFully(b);
            f.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b == null ? "" : new String(b);
    }

    private static final File valiNoFile() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        File fileValiNo = null;
        if (sdCardExist) {
            File sdDir = Environment.getExternalStorageDirectory();//获取跟目录
            String path = sdDir.getAbsolutePath() + VALINO_PATH;
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            // On external storage the result is <root>/souyue/login/temp/valino/valiNo.
            fileValiNo = new File(path+FILE_VALINO);
            if (!fileValiNo.exists()){

            try {
                fileValiNo.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            }
        }else{
            fileValiNo = getCachevaliNoDir(MyApplication.getApp());
            // Holds the file, not the directory, inside the cache folder, for example
            // <cache>/valiNo/valiNo under the default.
            File file = fileValiNo = new File(fileValiNo, FILE_VALINO);
            if (!file.exists()){

                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return fileValiNo;
    }

    /**
     * 获取缓存目录，未设置时在应用缓存目录下创建
     */
    public static File getCachevaliNoDir(Context context) {

        // The folder is created lazily on the first call and then reused; setCacheDir can replace
        // it.
        if (cacheDir == null) {
            cacheDir = new File(context.getCacheDir(), FILE_VALINO);
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    public static void setCacheDir(File cacheDir) {
        LoginParamsUtils.cacheDir = cacheDir;
        // Passing null clears the override, and the next getCachevaliNoDir call rebuilds the
        // default.
        if (cacheDir != null) {
            LoginParamsUtils.cacheDir.mkdirs();
        }
    }


    /**
     * 解决点击事件跳动过快，因为自定义临界值，跳动较快点击得时间间隔，在改临界值以下的均不被执行，被忽略
     * 我们可根据需求，进行业务逻辑操作
     */

    public static boolean isFastDoubleClick() {
        // Example: with the last accepted click at 10000 ms, a call at 11500 gives 1500 < 2000 and
        // returns true. A call at 12100 gives 2100, returns false and records 12100.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 2000) {
            return true;
        }
        // Only accepted clicks move lastClickTime, so ignored clicks do not extend the two-second
        // window.
        lastClickTime = time;
        return false;
    }
}
