/*
 * Fragment for the mine page: a list whose header shows the avatar and nickname, followed by six
 * fixed entries that open the comment, collect, message, push, recommend and setting screens.
 * initViews uses the views built in createContentView, so it must run after it. The fragment
 * registers as a UserChangeObserver so that a login or logout repaints the header. Header taps
 * open user information when logged in and the login screen otherwise. List taps are reported to
 * ZSSdkUtil with the entry's title.
 */
package com.veldania.souyue.headline.mine;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.souyue.headline.zssdk.ZSSdkUtil;

import com.facebook.drawee.view.ZSImageOptions;
import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.headline.MyApplication;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.base.BaseHomeFragment;
import com.veldania.souyue.headline.common.module.MineListInfo;
import com.veldania.souyue.headline.manager.user.User;
import com.veldania.souyue.headline.manager.user.UserChangeObserver;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.veldania.souyue.headline.mine.collect.CollectActivity;
import com.veldania.souyue.headline.mine.comment.CommentActivity;
import com.veldania.souyue.headline.mine.message.SmsActivity;
import com.veldania.souyue.headline.mine.push.PushResultActivity;
import com.veldania.souyue.headline.mine.recommend.RecommendActivity;
import com.veldania.souyue.headline.mine.register.LoginActivity;
import com.veldania.souyue.headline.mine.setting.SettingActivity;
import com.veldania.souyue.headline.mine.setting.UserInformationActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MinePage extends BaseHomeFragment implements View.OnClickListener, AdapterView.OnItemClickListener, UserChangeObserver {

	private static final String TAG = MinePage.class.getSimpleName();
	private View rootView;
	private TextView nicknameView;
	private ZSImageView avatarView;
	private MineListAdapter adapter;
	private ReboundListView listView;
	private ImageView backgroundView;
	private ImageView zsBackgroundView;
	private View titleBackView;

	/**
	 * titles, icons and types are parallel arrays indexed alike, and buildListItems reads all
	 * three using the length of titles.
	 */
	private String[] titles;
	private int[] icons;
	private int[] types;

	@Override
	public void onResume() {
		super.onResume();
		// Registering again on each resume adds no duplicate, because registerObserver first
		// removes any earlier entry for this fragment.
		UserManager.getInstance().registerObserver(this);
	}

	@Override
	public void onUserChange(User user) {
		// The branch is chosen by the manager's current login state rather than by the passed
		// user. When logged in, the header is then filled from the passed user.
		if (user != null) {
			if (UserManager.getInstance().isLogin()) {
				avatarView.setImageURL(user.getImage(), ZSImageOptions.getDefaultConfigCircle(MyApplication.getApp(), R.drawable.icon_default_user));
				nicknameView.setText(user.getNickName());
			} else {
				avatarView.setImageBitmap(BitmapFactory.decodeResource(MyApplication.getApp().getResources(), R.drawable.icon_default_user));
				nicknameView.setText(R.string.immediately_login);
			}
		}
	}

	@Override
	public final View createContentView() {
		rootView = View.inflate(activity, R.layout.mine, null);
		listView = (ReboundListView) rootView.findViewById(R.id.mine_listview);
		titleBackView = rootView.findViewById(R.id.titlebar_back);
		titleBackView.setOnClickListener(this);

		View header = View.inflate(activity, R.layout.mine_head, null);
		avatarView = (ZSImageView) header.findViewById(R.id.icon_login);
		nicknameView = (TextView) header.findViewById(R.id.user_loginId);
		backgroundView = (ImageView) header.findViewById(R.id.iv_background);
		zsBackgroundView = (ImageView) header.findViewById(R.id.zs_user_background);
		listView.addHeaderView(header);
		listView.setHeaderDividersEnabled(false);
		backgroundView.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_login_outerring));
		zsBackgroundView.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.mine_background));

		User user = UserManager.getInstance().getUser();
		if (user != null && UserManager.getInstance().isLogin()) {
			avatarView.setImageURL(user.getImage(), ZSImageOptions.getDefaultConfigCircle(activity, R.drawable.icon_default_user));
			nicknameView.setText(user.getNickName());
		} else {
			avatarView.setImageURI(Uri.parse("res://" + activity.getPackageName() + "/2133983546"));
			nicknameView.setText(R.string.immediately_login);
		}

		return rootView;
	}

	@Override
	public final void initViews() {
		titles = new String[]{"评论", "收藏", "消息", "推送", "推荐", "设置"};
		// All six entries use type 1, so the adapter inflates and fills mine_listview_item for
		// each of them.
		types = new int[]{1, 1, 1, 1, 1, 1};
		icons = new int[]{R.drawable.mine_icon_comment, R.drawable.mine_icon_collect,
				R.drawable.mine_icon_message, R.drawable.mine_icon_push, R.drawable.mine_icon_commend, R.drawable.mine_icon_set};

		adapter = new MineListAdapter(activity, buildListItems());
		listView.setAdapter(adapter);

		avatarView.setOnClickListener(this);
		nicknameView.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		UserManager.getInstance().registerObserver(this);
	}

	@Override
	public void onClick(View v) {
		// Any other clicked view, meaning the avatar or the nickname, leads to user information or
		// to login depending on login state. Only the login path sends the my.login event.
		if (v.getId() == R.id.titlebar_back) {
			getActivity().finish();
		} else {
			if (UserManager.getInstance().isLogin()){
				UserInformationActivity.invoke(activity);
			}else{
				LoginActivity.invoke(activity);
				ZSSdkUtil.onEvent(activity, "my.login", new HashMap<String, String>());
			}
		}
	}

	private List<MineListInfo> buildListItems() {
		List<MineListInfo> listInfos = new ArrayList<MineListInfo>();

		for (int i = 0; i < titles.length; i++) {
			MineListInfo mineListInfo = new MineListInfo();
			mineListInfo.setTitle(titles[i]);
			mineListInfo.setImgId(icons[i]);
			mineListInfo.setType(types[i]);

			listInfos.add(mineListInfo);
		}

		return listInfos;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The header counts as position 0, so entry i sits at position i + 1 and maps to
		// titles[i]. For example, position 3 opens SmsActivity and reports the title 消息.
		switch (position) {
			case 1:
				CommentActivity.invoke(activity);
				break;
			case 2:
				CollectActivity.invoke(activity);
				break;
			case 3:
				SmsActivity.invoke(activity);
				break;
			case 4:
				PushResultActivity.invoke(activity);
				break;
			case 5:
				RecommendActivity.invoke(activity);
				break;
			case 6:
				SettingActivity.invoke(activity);
				break;
		}
		// position 0 is the header view
		if (position != 0) {
			String title = titles[position - 1];
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("title", title);
			ZSSdkUtil.onEvent(activity, "my.item.click", params);
		}
	}
}
