/*
 * Full-screen viewer for one animated image whose URL comes in the gif_url extra, usually set
 * through invoke. The image loader's callbacks show a loading indicator, start playback on success
 * and show a toast on failure. Tapping the image or calling onBackClick closes the screen.
 */
package com.veldania.souyue.headline.commonlist.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.facebook.drawee.view.ZSImageListener;
import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.common.utils.ToastUtils;

public class GifPlayActivity extends Activity implements View.OnClickListener {

    ZSImageView gifView;
    private String gifUrl;
    View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_gifplay);
        loadingView = findViewById(R.id.list_loading);
        gifView = (ZSImageView) findViewById(R.id.gifView);
        // getStringExtra returns null when the extra is absent, and that null is passed on to the
        // image view.
        gifUrl = getIntent().getStringExtra("gif_url");
        gifView.setOnClickListener(this);
        gifView.setImageURL(gifUrl, new ZSImageListener() {
            @Override
            public void onStart(String id, Object callerContext) {
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String id, Object imageInfo, Animatable animatable) {
                loadingView.setVisibility(View.GONE);
                // Playback starts only after loading succeeds, through controllerGIFStart.
                gifView.controllerGIFStart();
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                loadingView.setVisibility(View.GONE);
                ToastUtils.show(GifPlayActivity.this, "网络错误");
            }

            @Override
            public void onCancel(String id) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        finish();
    }


    public void onBackClick(View v) {
        finish();
    }


    /**
     * Puts the URL under the same gif_url key that onCreate reads; no FLAG_ACTIVITY_NEW_TASK is
     * added, so con should be an Activity context.
     */
    public static void invoke(Context con, String gifUrl) {
        Intent i = new Intent(con, GifPlayActivity.class);
        i.putExtra("gif_url", gifUrl);
        con.startActivity(i);
    }
}
