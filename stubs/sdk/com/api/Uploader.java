// Stand-in for com.api.Uploader, the UpYun image service's form-upload SDK (not served): one multipart POST (policy, signature, file) to the bucket.
package com.api;

import com.api.utils.UpYunException;

import org.json.JSONObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * UpYun form upload: one multipart POST (policy, signature, file) to the bucket's action URL; the
 * answer's "url" is the saved path.
 */
public final class Uploader {

    public interface UploadCallback {
        void uploadSuccess(String url);
    }

    /** Policies are valid for ten minutes, in seconds since the epoch as UpYun wants. */
    public static long getExpiration() {
        return System.currentTimeMillis() / 1000 + 600;
    }

    public static String upload(String policy, String signature, String action, File file) throws UpYunException {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("policy", policy)
                .addFormDataPart("signature", signature)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(action).post(body).build()).execute()) {
            JSONObject json = new JSONObject(response.body().string());
            if (!response.isSuccessful() || json.optInt("code") != 200) {
                throw new UpYunException(json.optInt("code", response.code()), json.optString("message"));
            }
            return json.getString("url");
        } catch (UpYunException e) {
            throw e;
        } catch (Exception e) {
            throw new UpYunException(0, String.valueOf(e.getMessage()));
        }
    }
}
