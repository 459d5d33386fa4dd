/*
 * Full-screen host for CommentView. invoke packs the article ids and the auto-comment flag into an
 * Intent, under the same keys that initData reads and passes to setCommentParams. Pausing hides
 * the comment input, and destroying releases the view's share resources. The title bar back button
 * leaves the screen by simulating a hardware back key.
 */
package com.veldania.souyue.headline.gallerynews.comment;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.veldania.souyue.headline.base.BaseActivity;

public class GalleryNewsCommentActivity extends BaseActivity implements View.OnClickListener {

    private CommentView commentView;

    @Override
    protected void initView() {
        setTitleEnable(true); // 标题栏是否可用
        setTitle("");
        setTitleMenuString("");
        setTitleBackOnClickListener(this);
        commentView = new CommentView(this);
        setView(commentView);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String mDocType = intent.getStringExtra("docType");
        String mSrpId = intent.getStringExtra("srpId");
        String mKeyword = intent.getStringExtra("keyword");
        String mDocId = intent.getStringExtra("docId");
        // A missing flag defaults to false, so the comment popup does not open on its own; missing
        // string extras arrive as null.
        boolean autoComment = intent.getBooleanExtra("autocomment", false);
        commentView.setCommentParams(mDocType, mDocId, mSrpId, mKeyword, autoComment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips cleanup when no CommentView was created.
        if (commentView != null) {
            commentView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        commentView.refreshComments();
    }

    public static void invoke(Context context, boolean autoComment, String mDocType, String mDocId, String mSrpId,
            String mKeyword) {
        Intent intent = new Intent(context, GalleryNewsCommentActivity.class);
        intent.putExtra("docType", mDocType);
        intent.putExtra("docId", mDocId);
        intent.putExtra("srpId", mSrpId);
        intent.putExtra("keyword", mKeyword);
        intent.putExtra("autocomment", autoComment);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        onBack();
    }

    /**
     * 通过模拟返回键事件返回
     */
    public void onBack() {

        // Instrumentation.sendKeyDownUpSync cannot be called from the main thread, so the key
        // event is injected from a new background thread; any failure is discarded.
        new Thread() {
            @Override
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                } catch (Exception e) {
                    e.toString();
                }
            }
        }.start();

    }
}
