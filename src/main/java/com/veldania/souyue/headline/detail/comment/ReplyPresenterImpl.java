/*
 * Drives the reply screen for one comment, sitting between ReplyActivity, the network requests and
 * a CommentsForCircleAndNews object read from RuntimeConfig. setData must run before start or any
 * click, because it binds the adapter, the comment id used by the list fetch, the reply source and
 * the shared post. start shows loading and fetches the list. Replies sent from the popup editor,
 * deletions confirmed in a dialog and likes each update the local list or view counters and the
 * shared post together, so the post stays in step with this screen.
 */
package com.veldania.souyue.headline.detail.comment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.veldania.souyue.headline.R;
import com.veldania.souyue.headline.commonlist.request.AddCommentUpReq;
import app.check.StringUtils;
import com.veldania.souyue.headline.manager.config.RuntimeConfig;
import com.veldania.souyue.headline.manager.user.UserManager;
import com.veldania.souyue.headline.net.http.base.HttpJsonResponse;
import com.veldania.souyue.headline.net.http.core.ApiException;
import com.veldania.souyue.headline.net.http.core.Http;
import com.veldania.souyue.headline.common.utils.ToastUtils;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ReplyPresenterImpl implements ReplyPresenter,TextWatcher,View.OnClickListener ,ReplyAdapter.OnReplyDeleteCallback{

    /**
     * The activity serves as both view and context; requests read the doc type, doc id and comment
     * id from it.
     */
    private final ReplyActivity mBaseView;
    private final ReplyCommentDataSource mDataSource = new ReplyCommentDataSource();
    /**
     * Replies currently shown; replaced on each list fetch, then edited in place by send and
     * delete before being pushed to the adapter.
     */
    private       List<Reply>                   mReplyList;
    private DetailHttpSource mDetailHttpSource;

    private EditText mEtComment;
    private Button   mBtnSendComment;
    /**
     * Editor popup; a new one is built on each clickCommentEdit, and the send callbacks dismiss
     * whichever one is current.
     */
    private PopupWindow   mCommentWindow;
    public  static final String OPER_FLAG = "3";

    /**
     * Shared post from RuntimeConfig; like, send and delete results are mirrored into it.
     */
    private CommentsForCircleAndNews mPost;

    /**
     * Text captured at send time, so the success callback builds the local reply from what was
     * actually sent.
     */
    private String   mCommentContent;

    private ReplyAdapter mReplyAdapter;

    public ReplyPresenterImpl(ReplyActivity view) {
        this.mBaseView = view;
    }

    @Override
    public void doReplyListRequest() {
        final Observable<CommentBean> replyList = mDataSource.getReplyList();
        // Results are handled on the main thread because they touch the adapter and views. On
        // success the fetched list replaces mReplyList before the header data is set; any error
        // shows the error view.
        replyList.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CommentBean>() {
            @Override
            public void call(CommentBean mCommentBean) {
                mReplyList = mCommentBean.getReplyList();
                doNotifyData();
                mBaseView.setUserData(mCommentBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mBaseView.setErrorView();
            }
        });
    }

    @Override
    public void setData(String commentId,String userName,String userLogo) {
        // doNotifyData uses this adapter, so it depends on setData having run first.
        mReplyAdapter = mBaseView.getAdapter();
        mDataSource.setData(commentId);
        mBaseView.setUserName(userName);
        mBaseView.showUserAvatar(userLogo);
        mReplyAdapter.setReplyDeleteCallback(this);

        mDetailHttpSource = new DetailHttpSource();
        // Fetched once, with null as the second argument to get; the like, send and delete
        // callbacks all write to this object.
        mPost = (CommentsForCircleAndNews) RuntimeConfig.getInstance().get("COMMENT_UPDATE", null);
    }

    @Override
    public void clickCommentEdit(ReplyActivity baseActivity) {
        @SuppressWarnings("ConstantConditions")
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(mBaseView).inflate(
                R.layout.write_comment, null);
        mEtComment = (EditText) ButterKnife.findById(contentView, R.id.comment_text);
        mBtnSendComment = (Button) ButterKnife.findById(contentView, R.id.comment_send);
        // The presenter watches the text to toggle the send button and also handles the button's
        // click.
        mEtComment.addTextChangedListener(this);
        mBtnSendComment.setOnClickListener(this);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; focusable true lets the
        // EditText take keyboard input.
        mCommentWindow = new PopupWindow(contentView, -1, -2, true);
        mCommentWindow.setTouchable(true);
        mCommentWindow.setBackgroundDrawable(new ColorDrawable(0x99ffffff));
        // Resize mode keeps the bottom-anchored popup above the soft keyboard.
        mCommentWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mCommentWindow.showAtLocation(baseActivity.mFlContent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void doFavoriteRequest() {
        AddCommentUpReq addCommentUpReq = new AddCommentUpReq();
        addCommentUpReq.setId(40009);
        addCommentUpReq.setParams(mBaseView.getDocType(), mBaseView.getDocId(), mBaseView.getSrpId(),
                mBaseView.getKeyword(), mBaseView.getCommentId()+"", "");
        Observable<HttpJsonResponse> httpJsonResponseObservable = Http.getInstance().doRequest(addCommentUpReq);
        httpJsonResponseObservable.observeOn(AndroidSchedulers.mainThread())
                                  .subscribe(new Observer<HttpJsonResponse>(){
                                          @Override
                                          public void onCompleted() {
                                              // do nothing
                                          }

                                          @Override
                                          public void onError(Throwable e) {
                                              // A null result from ApiException.get falls through
                                              // to the network-error toast. An API error shows the
                                              // retry toast only when its code is below 700 and is
                                              // silent otherwise.
                                              final ApiException apiException = ApiException.get(e);
                                              if (apiException!=null){
                                                  if(apiException.getResCode()<700){
                                                      ToastUtils.makeText(mBaseView, "点赞失败，请重试", Toast.LENGTH_SHORT).show();
                                                  }
                                              }else{
                                                  ToastUtils.makeText(mBaseView, R.string.souyue_neterror, Toast.LENGTH_SHORT).show();
                                              }
                                          }

                                          @Override
                                          public void onNext(HttpJsonResponse httpJsonResponse) {
                                              // Success increments the count shown on the view
                                              // (for example 5 becomes 6), then copies that number
                                              // and the praised flag into the shared post so both
                                              // agree.
                                              mBaseView.setDingImage(true);
                                              mBaseView.setDingNum(mBaseView.getDingNum()+1);
                                              mPost.setHas_praised(true);
                                              mPost.setGood_num(String.valueOf(mBaseView.getDingNum()));
                                          }
                                      });
    }

    @Override
    public void start() {
        mBaseView.setLoading();
        doReplyListRequest();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text disables the send button, so handleSendReply is reached only with at least
        // one character; deleting the last character switches back to the disabled drawable.
        if(s.length()>0){
            mBtnSendComment.setBackgroundResource(R.drawable.comment_send_enable);
            mBtnSendComment.setEnabled(true);
        }else{
            mBtnSendComment.setBackgroundResource(R.drawable.comment_send_disable);
            mBtnSendComment.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the send button is wired to this listener; other ids fall through with no action.
        switch (v.getId()){
            case R.id.comment_send://发送回复
                handleSendReply();
                break;
        }
    }

    private void handleSendReply() {
        // The text is stored in a field before the request, so the asynchronous success callback
        // sees the sent content even if the editor changes.
        mCommentContent = mEtComment.getText().toString();

        mDetailHttpSource.setCommentReplyParams(mBaseView.getDocType(), mBaseView.getDocId(), mCommentContent,
                mBaseView.getCommentId()+"");

        Observable<JsonObject> jsonObjectObservable = mDetailHttpSource.doCommentReplyRequest();
        jsonObjectObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<JsonObject>() {
            @Override
            public void call(JsonObject jsonObject) {
                // The reply is built locally from the user record and the reply_id in the response
                // instead of reloading the list. It goes to index 0 so it appears first.
                if (StringUtils.isNotEmpty(mCommentContent)) {
                    ToastUtils.makeText(mBaseView, mBaseView.getResources().getString(R.string.reply_success));
                    Reply reply = new Reply();
                    reply.setUser_id(UserManager.getInstance().getUser().getUserId());
                    reply.setReply_id(jsonObject.get("reply_id").getAsLong());
                    String name = UserManager.getInstance().getUser().getNickName();
                    // Falls back to the user id when the nickname is empty, so a user without a
                    // nickname is shown by id.
                    if (StringUtils.isEmpty(name)) {
                        name = UserManager.getInstance().getUser().getUserId() + "";
                    }
                    reply.setNickname(name);
                    reply.setContent(mCommentContent);
                    // Timestamp comes from the local clock in milliseconds and is stored as a
                    // string.
                    reply.setReply_time(System.currentTimeMillis() + "");
                    mReplyList.add(0, reply);
                    doNotifyData();
                    mCommentWindow.dismiss();
                    // The counters move together: the view's reply count, the shared post's list
                    // (front insert) and its total each go up by one.
                    mBaseView.setReplyNum(mBaseView.getReplyNum()+1);

                    mPost.getReplyList().add(0,reply);
                    mPost.setReplyTotalSize(mPost.getReplyTotalSize()+1);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The popup closes on any failure; a toast appears only for an API error with a
                // code under 700.
                mCommentWindow.dismiss();
                final ApiException apiException = ApiException.get(throwable);
                if (apiException!=null){
                    if(apiException.getResCode()<700){
                        ToastUtils.makeText(mBaseView, mBaseView.getResources().getString(R.string.reply_fail));
                    }
                }
            }
        });
    }

    @Override
    public void onReplyDelete(final Reply clickItem ) {
        // Deletion asks for confirmation first: the neutral button confirms, and the negative
        // button just closes the dialog.
        AlertDialog.Builder dialog = new AlertDialog.Builder(mBaseView);
        dialog.setTitle("删除提示").setMessage("您确定删除该回复吗？")
                .setNeutralButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ReplyDelRequest request = new ReplyDelRequest();
                        request.setParams(clickItem.getReply_id()+"");
                        Observable<JsonObject> jsonObject = Http.getInstance().doRequest(request);
                        jsonObject.subscribe(new Action1<JsonObject>() {

                            @Override
                            public void call(JsonObject jsonObject) {
                                    // List.remove(Object) drops the first element equal to the
                                    // clicked Reply, here and in the shared post's list; both
                                    // counters then drop by one.
                                    mReplyList.remove(clickItem);
                                    doNotifyData();
                                    ToastUtils.makeText(mBaseView,
                                            mBaseView.getResources().getString(R.string.reply_delete_success));

                                mBaseView.setReplyNum(mBaseView.getReplyNum()-1);

                                mPost.getReplyList().remove(clickItem);
                                mPost.setReplyTotalSize(mPost.getReplyTotalSize()-1);
                            }
                        }, new Action1<Throwable>() {

                            @Override
                            public void call(Throwable throwable) {
                                // Failures are only printed, and the list and counters are left
                                // unchanged.
                                throwable.printStackTrace();
                            }
                        });
                    }
                }).setNegativeButton("取消",null);

        dialog.create().show();
    }

    /**
     * Single point where the adapter receives the list; called after the fetch, a send and a
     * delete.
     */
    private void doNotifyData(){
        mReplyAdapter.setDatas(mReplyList);
    }
}
