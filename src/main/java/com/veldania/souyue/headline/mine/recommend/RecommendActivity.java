/*
 * Shows a list of ways to recommend the app and runs the chosen one. initView inflates the layout
 * into the base activity's content area, binds the list and creates the adapter. initData attaches
 * that adapter, fills the row labels and creates the ShareManager used by clicks, activity results
 * and onDestroy. Rows 0 and 1 open the system SMS and email apps, and rows 2 to 5 call
 * ShareManager. invoke starts the screen from any Context.
 */
package com.veldania.souyue.headline.mine.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.base.BaseActivity;
import com.veldania.souyue.headline.common.utils.ViewFinder;
import com.veldania.souyue.headline.manager.appmanager.AppManager;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.zs.sharelibrary.ShareContent;
import com.zs.sharelibrary.ShareManager;

public class RecommendActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.recommend_listview)
    ListView mRecommendListview;
    /**
     * Starts empty and is replaced from a string array resource in initData; getView indexes it by
     * row position, so it needs at least as many entries as shareIcons.
     */
    private String[] shareNames = {};
    /**
     * Row position picks both the icon here and the branch in onItemClick, so reordering one
     * requires reordering the other.
     */
    private int[] shareIcons = {R.drawable.recom_sms, R.drawable.recom_email, R.drawable.recom_weixin, R.drawable.recom_moments,
            R.drawable.recom_sina_weibo, R.drawable.recom_qq};
    private RecommendAdapter adapter;
    private ShareManager shareHelper;

    @Override
    protected void initView() {
        View view = getView();
        // ButterKnife binds against the inflated view, not the window, so the list is found inside
        // the layout added to mFlContent.
        mFlContent.addView(view);
        ButterKnife.bind(this, view);
        setCanRightSwipe(true);
        adapter = new RecommendAdapter();
    }

    @Override
    public void initData() {

        titleView.setText(R.string.bikan_recommend);
        titleMenu.setVisibility(View.GONE);
        shareNames = getResources().getStringArray(R.array.recom_shares);
        mRecommendListview.setAdapter(adapter);

        // The callback gives the same fixed title and description for every share and turns the
        // share result into a toast.
        shareHelper = ShareManager.getInstance(this, new ShareManager.ShareCallback() {
            @Override
            public ShareContent getShareContent() {
                return new ShareContent("这个资讯APP,赞爆了！", "", null, "与喜欢的资讯不期而遇。从此，一个必看就够了" +
                        "，让阅读不再占用你的时间", "");
            }

            @Override
            public void clickCallBack(int cls, ShareContent shareContent) {

            }

            @Override
            public void doShareResult(int code, ShareContent shareContent) {
                // Codes 0, 1 and 2 show failure, success and cancel messages; any other code shows
                // nothing.
                if (code == 0) {
                    RecommendActivity.this.showToast("分享失败");
                } else if (code == 1) {
                    RecommendActivity.this.showToast("分享成功");
                } else if (code == 2) {
                    RecommendActivity.this.showToast("分享取消");
                }
            }
        });

        String version = AppManager.getInstance().getAppVersionName();
        String deviceId = AppManager.getInstance().getDeviceId();
        String appKey = AppManager.getInstance().getChannel();
        // getUser() is dereferenced directly, so this screen expects a user object to be present.
        long userId = UserManager.getInstance().getUser().getUserId();
        // Attaches channel, version, device id and user id to shares made through this helper.
        shareHelper.setExtraData(new ShareManager.ShareExtraData(appKey, version, deviceId, String.valueOf(userId)));
    }

    public View getView() {
        // Inflating with a null parent means the root's layout params are not applied until
        // addView in initView.
        return LayoutInflater.from(this).inflate(R.layout.activity_recommend, null, false);
    }

    @OnItemClick
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 build system intents here; any position outside 0 to 5 does nothing.
        switch (position) {
            case 0:
                String content = getResources().getString(R.string.share_content);
                Uri smsToUri = Uri.parse("smsto:");
                Intent sendIntent = new Intent(android.content.Intent.ACTION_VIEW, smsToUri);
                sendIntent.putExtra("sms_body", content);
                sendIntent.setType("vnd.android-dir/mms-sms");
                // Started for a result so the return comes through onActivityResult, which
                // forwards it to shareHelper.
                startActivityForResult(sendIntent, 1002);
                break;
            case 1:
                String emailContent = getResources().getString(R.string.share_content);
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "共享软件");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, emailContent);
                // The chooser lets the user pick which installed app sends the email.
                startActivityForResult(Intent.createChooser(emailIntent, "请选择邮件发送软件"), 1001);
                break;
            case 2:
                shareHelper.shareToWxFriend();
                break;
            case 3:
                shareHelper.shareToWxCircle();
                break;
            case 4:
                shareHelper.shareToWeibo();
                break;
            case 5:
                shareHelper.shareToQq();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shareHelper.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request code, including the SMS and email ones
        // started above.
        shareHelper.handleActivityResult(requestCode, resultCode, data);
    }

    final class RecommendAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count comes from shareIcons (six entries), not from shareNames.
            return shareIcons.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Recycled rows are reused, but their icon and text views are still looked up and
            // reset on each call.
            if (view == null) {
                view = View.inflate(RecommendActivity.this, R.layout.recommend_item, null);
            }
            ImageView iv = (ImageView) ViewFinder.find(view, R.id.iv_recom_icon);
            TextView tv = (TextView) ViewFinder.find(view, R.id.tv_recom_text);
            iv.setImageResource(shareIcons[position]);
            tv.setText(shareNames[position]);
            return view;
        }
    }

    public static void invoke(Context context) {
        Intent intent = new Intent(context, RecommendActivity.class);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
