package com.zs.sharelibrary.platform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zs.sharelibrary.R;

/**
 * Helpers of the share screens: Weibo-style text length, a double-tap guard and the share
 * thumbnail (WeChat refuses thumbnails over 32 KB, so they are kept small).
 */
public final class ShareUtils {
    private static final int THUMB_SIZE = 120;
    private static long lastClickTime;

    /** Weibo length: a character outside ASCII counts 1, two ASCII characters count 1 (rounded up). */
    public static int getLength(String text) {
        if (text == null) return 0;
        int half = 0;
        for (int i = 0; i < text.length(); i++) {
            half += text.charAt(i) < 128 ? 1 : 2;
        }
        return (half + 1) / 2;
    }

    /** True when called again within a second of the last accepted call. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 1000) return true;
        lastClickTime = now;
        return false;
    }

    /** Scales the bitmap down so that its longer side is at most THUMB_SIZE pixels. */
    public static Bitmap scaleShareIcon(Bitmap bitmap) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int max = Math.max(w, h);
        if (max <= THUMB_SIZE) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, w * THUMB_SIZE / max), Math.max(1, h * THUMB_SIZE / max), true);
    }

    public static Bitmap loadShareLogo(Context context) {
        return scaleShareIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.share_logo));
    }
}
