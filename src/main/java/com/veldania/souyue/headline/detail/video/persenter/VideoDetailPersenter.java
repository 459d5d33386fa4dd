/*
 * Specializes the shared detail-comment presenter for the video page. Each overridden action first
 * runs the base behavior and then records an analytics event through UpEventAgent, and sharing
 * also stops video playback. The share-menu callback stores the chosen type in pos, so the later
 * success callback can report the same type. Share content and the short URL come from the
 * activity, and comment networking goes through a VideoDetailDataSourceImpl.
 */
package com.veldania.souyue.headline.detail.video.persenter;

import android.widget.EditText;

import com.veldania.souyue.headline.detail.video.data.ICommentHttpSource;
import com.veldania.souyue.headline.detail.video.data.VideoDetailDataSourceImpl;
import com.veldania.souyue.headline.detail.video.view.VideoDetailActivity;
import com.veldania.souyue.headline.zssdk.UpEventAgent;
import com.zs.sharelibrary.ShareContent;

public class VideoDetailPersenter extends DetailCommentPersenter{

    private final VideoDetailActivity mVideoDetailActivity;
    private final VideoDetailDataSourceImpl mDataSource;

    /**
     * Holds the share type picked in ClickCallShareBack. It stays -1 if the success callback fires
     * before any pick.
     */
    private int pos = -1;
    public VideoDetailPersenter(VideoDetailActivity activity){
        super(activity,activity);
        mVideoDetailActivity = activity;
        mDataSource = new VideoDetailDataSourceImpl();
    }


    @Override
    public void doShare() {
        super.doShare();

        UpEventAgent.Video_Share(mBaseActivity);
        // Playback stops after the base share runs, in both doShare overloads. Only this
        // no-argument overload logs Video_Share.
        mVideoDetailActivity.stopPlay();
    }
    @Override
    public void doShare(int type) {
        super.doShare(type);
        mVideoDetailActivity.stopPlay();
    }

    @Override
    protected void doFav() {
        super.doFav();

        UpEventAgent.Video_Favorite(mBaseActivity);
    }

    @Override
    protected void handleSendComment() {
        super.handleSendComment();

        UpEventAgent.Video_Comment(mBaseActivity);
    }

    @Override
    protected void showKeyboard(EditText etComment) {
        super.showKeyboard(etComment);

        UpEventAgent.Video_Comment_Post(mBaseActivity);
    }

    @Override
    protected void ClickCallShareBack(int type, ShareContent content) {
        // Saved here so ClickCallShareBackSuccess reports the same type.
        pos = type;
        UpEventAgent.Common_shareMenu(mBaseActivity,"video.detail",mVideoDetailActivity.getKeyword(),mVideoDetailActivity.getDocId(),type);
    }


    @Override
    protected void ClickCallShareBackSuccess() {
        UpEventAgent.Common_ShareCallBack(mBaseActivity,"video.detail",mVideoDetailActivity.getKeyword(),mVideoDetailActivity.getDocId(),pos);
    }

    @Override
    public ShareContent getPageShareContent() {
        return mVideoDetailActivity.getNewsShareContent();
    }

    @Override
    public String getShortUrl() {
        return mVideoDetailActivity.getShortUrl();
    }

	@Override
	public ICommentHttpSource getCommentHttpSource() {
		return mDataSource;
	}
}
