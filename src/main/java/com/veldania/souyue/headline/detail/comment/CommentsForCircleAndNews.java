/*
 * Models one article comment that also acts as a danmaku item. getHeadUrl gives the danmaku layer
 * the commenter's avatar URL, and getComment gives it the comment text. The other members are
 * plain bean data. blog_id has a getter and no setter, so only code that writes fields directly
 * can fill it.
 */
package com.veldania.souyue.headline.detail.comment;

import android.text.SpannableString;

import java.util.List;

import so.raw.danmaku.DanmakuBean;

/**
 * 文章评论（comment.list 的 list/hotlist 元素），同时作为一条弹幕显示：头像 + 评论内容
 */
public class CommentsForCircleAndNews extends DanmakuBean {
    /**
     * The ids are primitive longs, so an absent value reads as 0, not null.
     */
    private long comment_id;
    private long blog_id;
    private String nickname;
    private String image_url;
    private String create_time; // 毫秒时间戳字符串
    /**
     * The like count is kept as text and must be parsed before any arithmetic.
     */
    private String good_num;
    /**
     * The total is stored apart from replyList, so it need not equal the list's size.
     */
    private int replyTotalSize;
    private long user_id;
    private boolean has_praised;
    private String content;
    private List<Reply> replyList;

    @Override
    public String getHeadUrl() {
        // Returns image_url unchanged, so a null avatar passes through as null.
        return image_url;
    }

    @Override
    public SpannableString getComment() {
        // A null content becomes an empty string, so the danmaku never receives null. A new
        // SpannableString is built on each call, so spans added to a returned value are not kept.
        return new SpannableString(content == null ? "" : content);
    }

    public long getComment_id() {
        return comment_id;
    }

    public void setComment_id(long comment_id) {
        this.comment_id = comment_id;
    }

    public long getBlog_id() {
        return blog_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getGood_num() {
        return good_num;
    }

    public void setGood_num(String good_num) {
        this.good_num = good_num;
    }

    public int getReplyTotalSize() {
        return replyTotalSize;
    }

    public void setReplyTotalSize(int replyTotalSize) {
        this.replyTotalSize = replyTotalSize;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public boolean isHas_praised() {
        return has_praised;
    }

    public void setHas_praised(boolean has_praised) {
        this.has_praised = has_praised;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Reply> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<Reply> replyList) {
        this.replyList = replyList;
    }
}
