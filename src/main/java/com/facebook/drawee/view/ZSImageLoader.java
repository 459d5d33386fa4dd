package com.facebook.drawee.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSources;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Bitmaps through Fresco's pipeline, outside any view (share images).
 */
public class ZSImageLoader {

    /**
     * Starts fetching and decoding the image; the caller subscribes to the result. The request is
     * the one the drawee views make, so an image on screen is found in the bitmap cache.
     */
    public static DataSource<CloseableReference<CloseableImage>> download(Uri uri) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setRotationOptions(RotationOptions.autoRotateAtRenderTime()).build();
        return Fresco.getImagePipeline().fetchDecodedImage(request, null);
    }

    /** The image as a bitmap, waiting for it; null when it can't be loaded. */
    public static Bitmap getImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        CloseableReference<CloseableImage> ref = null;
        DataSource<CloseableReference<CloseableImage>> dataSource = null;
        try {
            dataSource = download(Uri.parse(url));
            ref = DataSources.waitForFinalResult(dataSource);
            if (ref != null && ref.get() instanceof CloseableBitmap) {
                Bitmap bitmap = ((CloseableBitmap) ref.get()).getUnderlyingBitmap();
                return bitmap.copy(bitmap.getConfig(), false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            CloseableReference.closeSafely(ref);
            if (dataSource != null) {
                dataSource.close();
            }
        }
        return null;
    }

    /** Loads the image, then calls the listener on the main thread. */
    public static void preLoad(String url, final ZSPreLoadListener listener) {
        listener.onStart();
        if (TextUtils.isEmpty(url)) {
            listener.onFialed();
            return;
        }
        download(Uri.parse(url)).subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                listener.onSuccess(bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false));
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                listener.onFialed();
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
