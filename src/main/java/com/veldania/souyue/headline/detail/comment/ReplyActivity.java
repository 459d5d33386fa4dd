/*
 * Shows one comment and its replies. Header views hold the author, content, ding count, reply
 * count and time, and a ListView below uses a ReplyAdapter. initData reads the document and
 * comment identifiers from the Intent that invoke builds. It then passes the comment id, name and
 * avatar to a CommentPresenterImpl built with this activity, and asks it to refresh. Clicks on the
 * ding row call presenter.praise, and clicks on the reply row open the presenter's reply window.
 * Public setters and getters expose the header state and the identifiers to other classes.
 */
package com.veldania.souyue.headline.detail.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.check.DateUtils;
import app.check.StringUtils;

import com.facebook.drawee.view.ZSImageOptions;
import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.base.BaseActivity;

public class ReplyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * invoke writes these keys and initData reads them back. EXTRA_HAS_FAVORITE is read as a
     * boolean that defaults to false when absent.
     */
    public static final String EXTRA_DOCID = "EXTRA_DOCID";
    public static final String EXTRA_DOCTYPE = "EXTRA_DOCTYPE";
    public static final String EXTRA_SRPID = "EXTRA_SRPID";
    public static final String EXTRA_KEYWORD = "EXTRA_KEYWORD";
    public static final String EXTRA_COMMENTID = "EXTRA_COMMENTID";
    public static final String EXTRA_USERNAME = "EXTRA_USERNAME";
    public static final String EXTRA_USERAVATAR = "EXTRA_USERAVATAR";
    public static final String EXTRA_HAS_FAVORITE = "EXTRA_HAS_FAVORITE";

    private CommentPresenter2 presenter;
    private String userName;
    private String docType;
    private String docId;
    private String commentId;
    private String srpId;
    private String keyword;

    @BindView(R.id.reply_list)
    ListView reply_list;

    @BindView(R.id.item_content)
    TextView commentContent;
    @BindView(R.id.item_name)
    TextView item_name;
    @BindView(R.id.item_user_photo)
    ZSImageView item_user_photo;
    @BindView(R.id.item_ding_num)
    TextView item_ding_num;
    @BindView(R.id.item_ding)
    LinearLayout item_ding;
    @BindView(R.id.item_ding_image)
    ImageView item_ding_image;
    @BindView(R.id.item_reply_num)
    TextView item_reply_num;
    @BindView(R.id.item_time)
    TextView item_time;
    @BindView(R.id.item_reply)
    LinearLayout item_reply;

    private ReplyAdapter adapter;

    @Override
    protected void initView() {
        setView(R.layout.activity_reply);
    }

    @Override
    public void initData() {
        setTitleEnable(true);
        setCanRightSwipe(true);
        ivBack.setOnClickListener(this);
        presenter = new CommentPresenterImpl(this);
        adapter = new ReplyAdapter(this, null);
        // The commentId and userName fields start from the extras; setUserData and setUserName
        // replace them later.
        commentId = getIntent().getStringExtra(EXTRA_COMMENTID);
        userName = getIntent().getStringExtra(EXTRA_USERNAME);
        String userAvatar = getIntent().getStringExtra(EXTRA_USERAVATAR);
        docId = getIntent().getStringExtra(EXTRA_DOCID);
        docType = getIntent().getStringExtra(EXTRA_DOCTYPE);
        srpId = getIntent().getStringExtra(EXTRA_SRPID);
        keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        // The list gets its adapter before the presenter is bound and refreshed, so from then on
        // getAdapter returns an adapter already attached to reply_list.
        reply_list.setAdapter(adapter);
        presenter.bindUser(commentId, userName, userAvatar);
        presenter.refresh();
        // The first ding image comes from the caller's flag, not from a server reply.
        boolean isHasFavorite = getIntent().getBooleanExtra(EXTRA_HAS_FAVORITE, false);
        setDingImage(isHasFavorite);
    }

    @Override
    public void setLoading() {

    }

    public void removeLoading() {

    }

    public void setErrorView() {

    }

    @OnClick({R.id.item_ding, R.id.item_reply})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.item_ding:
                presenter.praise();
                break;
            case R.id.item_reply:
                presenter.showReplyWindow(this);
                // The keyboard toggle runs 50 ms later on a Handler tied to the main looper, so it
                // runs after click returns. toggleSoftInput flips the current state, so it shows
                // the keyboard only if it is hidden at that moment.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }, 50);
                break;
        }
    }

    /**
     * bean.getReplyList() must be non-null, since its size fills the reply count. The + ""
     * concatenations turn a null content or nick name into the text "null". commentId is replaced
     * by the bean's id, for example 12345 becomes "12345", so later getCommentId calls return the
     * server value instead of the Intent extra.
     */
    public void setUserData(CommentBean bean) {
        commentContent.setText(bean.getContent() + "");
        item_name.setText("" + bean.getNick_name());
        item_ding_num.setText(bean.getGood_num() + "");
        item_reply_num.setText(bean.getReplyList().size() + "");
        item_time.setText(DateUtils.friendlyTimeAgo(bean.getCreate_time()));
        commentId = bean.getComment_id() + "";
    }

    /**
     * Sets every extra that initData reads; id and name become the initial commentId and userName.
     */
    public static void invoke(Context context, String docId, String docType, String srpId, String keyword, String id, String name, String image, boolean hasFavorite) {
        Intent intent = new Intent(context, ReplyActivity.class);
        intent.putExtra(EXTRA_DOCID, docId);
        intent.putExtra(EXTRA_DOCTYPE, docType);
        intent.putExtra(EXTRA_SRPID, srpId);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        intent.putExtra(EXTRA_COMMENTID, id);
        intent.putExtra(EXTRA_USERNAME, name);
        intent.putExtra(EXTRA_USERAVATAR, image);
        intent.putExtra(EXTRA_HAS_FAVORITE, hasFavorite);
        context.startActivity(intent);
    }

    // getter

    public ReplyAdapter getAdapter() {
        return adapter;
    }

    /**
     * 根据是否已赞切换赞图片
     */
    public void setDingImage(boolean isHasFavorite) {
        // Only the image's enabled flag changes. The item_ding row keeps its click listener, so a
        // tap still reaches presenter.praise in either state.
        if (isHasFavorite) {
            item_ding_image.setImageDrawable(getResources().getDrawable(R.drawable.ding_red));
            item_ding_image.setEnabled(false);
        } else {
            item_ding_image.setImageDrawable(getResources().getDrawable(R.drawable.ding_white));
            item_ding_image.setEnabled(true);
        }
    }

    public void setUserName(String name) {
        this.userName = name;
        this.item_name.setText(userName);
    }

    public void showUserAvatar(String image) {
        item_user_photo.setImageURL(image, ZSImageOptions.getDefaultConfigCircle(this, R.drawable.image_default_small));
    }

    public String getDocType() {
        return this.docType;
    }

    public String getDocId() {
        return this.docId;
    }

    public String getCommentId() {
        return this.commentId;
    }

    public String getSrpId() {
        return srpId;
    }

    public String getKeyword() {
        return keyword;
    }

    public LinearLayout getDingLayout() {
        return item_ding;
    }

    public ImageView getDingImage() {
        return item_ding_image;
    }

    public void setDingNum(int num) {
        item_ding_num.setText(String.valueOf(num));
    }

    public int getDingNum() {
        // Parses the label text back into an int, so the count is only as good as what setDingNum
        // or setUserData last wrote. For example, "7" gives 7 and an empty label gives 0.
        // Non-numeric text makes Integer.parseInt throw NumberFormatException.
        String content = item_ding_num.getText().toString();
        return StringUtils.isEmpty((Object) content) ? 0 : Integer.parseInt(content);
    }

    public void setReplyNum(int num) {
        item_reply_num.setText(String.valueOf(num));
    }

    public int getReplyNum() {
        // Same parse as getDingNum, applied to the reply count label.
        String content = item_reply_num.getText().toString();
        return StringUtils.isEmpty((Object) content) ? 0 : Integer.parseInt(content);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title bar back button is handled here, since initData gives ivBack this
            // listener; the ding and reply rows go through click instead.
            case R.id.titlebar_back:
                onBackPressed();
                break;
        }
    }
}
