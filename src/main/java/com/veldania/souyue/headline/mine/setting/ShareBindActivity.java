/*
 * Shows a share settings screen that lists share targets. The inflated layout is added to the base
 * class's content container and then bound, and a fixed adapter pairs each icon with a label from
 * a string array. initData relies on initView having run first, because it hands the list the
 * adapter that initView creates. Tapping a row shows a toast with its position, and row 0 also
 * reveals a user name label inside that row.
 */
package com.veldania.souyue.headline.mine.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.base.BaseActivity;
import com.veldania.souyue.headline.common.utils.ViewFinder;

public class ShareBindActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.recommend_listview)
    ListView mRecommendListview;
    private RecommendAdapter adapter;
    /**
     * Starts empty so the field is never null. initData replaces it with the string array, which
     * must have at least as many entries as iconResIds, or getView would index past its end.
     */
    private String[] shareNames = new String[0];
    /**
     * The row count is taken from this array, so its length decides how many rows the list shows.
     */
    private int[] iconResIds = new int[]{
        R.drawable.recom_sina_weibo,
        R.drawable.recom_qq,
        R.drawable.share_impression,
        R.drawable.share_youdao
    };

    @Override
    protected void initView() {
        // 加载layout
        View recommendView = getView();
        // 加载到容器
        mFlContent.addView(recommendView);
        ButterKnife.bind(this, recommendView);

        // Only created here; the list does not receive it until initData.
        adapter = new RecommendAdapter();
    }

    @Override
    public void initData() {

        titleView.setText("分享绑定");
        titleMenu.setVisibility(View.GONE);
        shareNames = getResources().getStringArray(R.array.share_bind);
        mRecommendListview.setAdapter(adapter);
    }

    public View getView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_recommend, null, false);
    }

    /**
     * Only position 0 changes the row itself; every other position only gets the toast below.
     */
    @OnItemClick(R.id.recommend_listview)
    @Override
    public void onItemClick(AdapterView<?> listview, View itemView, int position, long id) {
        TextView userName = (TextView) itemView.findViewById(R.id.tv_user_name);
        switch (position) {
            case 0:
                userName.setVisibility(View.VISIBLE);
                userName.setText("示例用户");
                break;
        }

        Toast.makeText(this, "position = " + position, Toast.LENGTH_SHORT)
                .show();


    }

    /**
     * Rows are addressed only by position: getItem returns null and every id is 0, so callers must
     * use the position argument and not the id.
     */
    final class RecommendAdapter extends BaseAdapter {
        @Override
        public final int getCount() {
            return iconResIds.length;
        }

        @Override
        public final Object getItem(int position) {
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row view when the list passes one and inflates the row layout
            // only when none is given. Both cases then reset the icon and label for the new
            // position.
            if (convertView == null) {
                convertView = View.inflate(ShareBindActivity.this, R.layout.recommend_item, null);
            }
            ImageView iv_recom_icon = (ImageView) ViewFinder.find(convertView, R.id.iv_recom_icon);
            TextView tv_recom_text = (TextView) ViewFinder.find(convertView, R.id.tv_recom_text);
            iv_recom_icon.setImageResource(iconResIds[position]);

            tv_recom_text.setText(shareNames[position]);
            return convertView;

        }
    }
}
