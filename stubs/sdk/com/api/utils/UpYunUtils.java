// Stand-in for com.api.utils.UpYunUtils of the UpYun image service's form-upload SDK (not served): the upload's policy and signature.
package com.api.utils;

import android.util.Base64;

import org.json.JSONObject;

import java.security.MessageDigest;

/** UpYun form API: the base64 policy of an upload and its md5 signature. */
public final class UpYunUtils {

    public static String makePolicy(String saveKey, long expiration, String bucket) throws UpYunException {
        try {
            JSONObject json = new JSONObject();
            json.put("save-key", saveKey);
            json.put("expiration", expiration);
            json.put("bucket", bucket);
            return Base64.encodeToString(json.toString().getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new UpYunException(0, "policy: " + e.getMessage());
        }
    }

    public static String signature(String source) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
