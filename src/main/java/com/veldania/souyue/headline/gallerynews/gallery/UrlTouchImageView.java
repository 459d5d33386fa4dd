/*
 * Wraps a PhotoDraweeView that fills this RelativeLayout and loads one image URL into it. Both
 * constructors build the inner view at once, casting the context to PhotoDraweeListener for photo
 * events. setPhotoUri starts the load with a placeholder and logs each stage. Only a final image
 * triggers the DownloadCallback, which gets back the URL that was loaded.
 */
package com.veldania.souyue.headline.gallerynews.gallery;

import android.graphics.drawable.Animatable;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.facebook.drawee.controller.ControllerListener;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.view.photodraweeview.PhotoDraweeListener;
import com.veldania.souyue.headline.common.view.photodraweeview.PhotoDraweeView;
import com.veldania.souyue.headline.net.http.log.HttpLog;

/**
 * 加载图片URL
 */
public class UrlTouchImageView extends RelativeLayout {
    protected Context context;
    protected PhotoDraweeView photoView;

    public UrlTouchImageView(Context ctx) {
        super(ctx);
        context = ctx;
        initView();
    }

    public UrlTouchImageView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        context = ctx;
        this.initView();
    }

    /**
     * Runs from both constructors, so photoView is non-null after construction; the cast makes
     * construction throw ClassCastException when the context is not a PhotoDraweeListener.
     */
    private void initView() {
        photoView = new PhotoDraweeView(context);
        photoView.setPhotoListener(((PhotoDraweeListener) context));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        photoView.setLayoutParams(params);
        this.addView(photoView);
    }

    /**
     * Example: for the first page the adapter passes urls.get(0); once the full image is set,
     * callback.downLoadSuccess receives that same string.
     */
    final public void setPhotoUri(final String url) {
        if(photoView != null) {
            photoView.load(Uri.parse(url),context, R.drawable.gallerynews_default_placeholder,new ControllerListener() {
                @Override
                public void onSubmit(String id, Object callerContext) {
                    HttpLog.e("setPhotoUri","onSubmit");

                }

                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    HttpLog.e("setPhotoUri","onFinalImageSet");
                    // callback is read with no null check, so setCallback must run before the
                    // final image arrives; failures and intermediate images only write a log line.
                    callback.downLoadSuccess(url);

                }

                @Override
                public void onIntermediateImageSet(String id, Object imageInfo) {
                    HttpLog.e("setPhotoUri","onIntermediateImageSet");

                }

                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {
                    HttpLog.e("setPhotoUri","onIntermediateImageFailed");

                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    HttpLog.e("setPhotoUri","onFailure");

                }

                @Override
                public void onRelease(String id) {
                    HttpLog.e("setPhotoUri","onRelease");
                }
            });
        }
    }



    /**
     * Package-private and settable at any time; receives the URL of each successful load.
     */
    DownloadCallback callback;

    public final void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public interface DownloadCallback{
        void downLoadSuccess(String url);
    }
}
