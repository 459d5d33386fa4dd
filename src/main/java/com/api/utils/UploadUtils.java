package com.api.utils;

import com.api.Uploader;

import java.io.File;

/** Uploads a user's picture to the image bucket; the callback gets its URL. */
public final class UploadUtils {
    public static void uploadImage(Uploader.UploadCallback callback, long uid, File file) {
        NewUploadTask.excute(callback, uid, file);
    }
}
