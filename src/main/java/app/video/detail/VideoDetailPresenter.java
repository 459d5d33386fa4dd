/*
 * Extends the shared comment presenter for the video detail screen. Around the share, favorite and
 * comment actions it sends analytics events, and it stops video playback when sharing starts.
 * Share content and the article URL come from the activity, and the data source is a repository
 * created once. sharePosition keeps the chosen share target so that the success callback reports
 * that same id.
 */
package app.video.detail;

import android.widget.EditText;

import com.veldania.souyue.headline.zssdk.UpEventAgent;
import com.veldania.souyue.headline.zssdk.ZSSdkUtil;
import com.veldania.souyue.headline.detail.video.data.VideoDataApi;
import com.veldania.souyue.headline.detail.video.data.VideoDataRepository;
import com.veldania.souyue.headline.detail.video.view.VideoDetailActivity;
import com.zs.sharelibrary.ShareContent;

import java.util.HashMap;

public final class VideoDetailPresenter extends CommentPresenter {

	private final VideoDetailActivity activity2;
	private final VideoDataRepository detailData;
	/**
	 * Stays -1 until a share item is clicked, and that value is reported if a success callback
	 * comes first.
	 */
	private int sharePosition = -1;

	public VideoDetailPresenter(VideoDetailActivity activity) {
		super(activity, activity);
		activity2 = activity;
		detailData = new VideoDataRepository();
	}

	@Override
	public final void openShareDialog() {
		super.openShareDialog();
		// 视频流之----统计详情页工具条分享按钮点击量
		ZSSdkUtil.onEvent(activity, "video.share", new HashMap<String, String>());
		// Playback stops after the dialog opens, so the video does not keep running behind the
		// share sheet.
		activity2.stopPlay();
	}

	@Override
	public final void shareToPlatform(int id) {
		super.shareToPlatform(id);
		activity2.stopPlay();
	}

	@Override
	protected final void addFavorite() {
		super.addFavorite();
		// 视频流之----统计详情页工具条收藏按钮点击量
		ZSSdkUtil.onEvent(activity, "video.favorite", new HashMap<String, String>());
	}

	@Override
	protected final void submitComment() {
		super.submitComment();
		// 视频流之----统计详情页工具条评论按钮点击量
		ZSSdkUtil.onEvent(activity, "video.comment", new HashMap<String, String>());
	}

	@Override
	protected final void showKeyboard(EditText mEtComment) {
		super.showKeyboard(mEtComment);
		// 视频流之----统计详情页点击发表按钮处点击量
		ZSSdkUtil.onEvent(activity, "video.comment.post", new HashMap<String, String>());
	}

	@Override
	protected final void onShareItemClicked(int id, ShareContent shareContent) {
		// The id is stored for onShareSuccess before the share-menu event is logged.
		sharePosition = id;
		// 统计分享量
		UpEventAgent.Common_shareMenu(activity, "video.detail", activity2.getKeyword(), activity2.getDocId(), id);
	}

	@Override
	protected final void onShareSuccess() {
		UpEventAgent
				.Common_ShareCallBack(activity, "video.detail", activity2.getKeyword(), activity2.getDocId(), sharePosition);
	}

	@Override
	public final ShareContent buildShareContent() {
		return activity2.getNewsShareContent();
	}

	@Override
	public final String getArticleUrl() {
		return activity2.getShortUrl();
	}

	@Override
	public final VideoDataApi createDataSource() {
		// Each call returns the single repository built in the constructor.
		return detailData;
	}
}
