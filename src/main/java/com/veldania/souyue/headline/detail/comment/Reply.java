/*
 * Holds one reply under a comment: the reply and author ids, the nickname, the text and the reply
 * time. It implements Serializable, and all its fields are primitives or Strings, so the whole
 * object serializes as it stands.
 */
package com.veldania.souyue.headline.detail.comment;

import java.io.Serializable;

/**
 * 评论的一条回复（comment.list / comment.reply.list 的 replyList 元素）
 */
public class Reply implements Serializable {
    /**
     * Both ids are primitive longs and read as 0 when they were never set.
     */
    private long reply_id;
    private long user_id;
    private String nickname;
    private String content;
    private String reply_time; // 毫秒时间戳字符串

    public long getReply_id() {
        return reply_id;
    }

    public void setReply_id(long reply_id) {
        this.reply_id = reply_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReply_time() {
        return reply_time;
    }

    public void setReply_time(String reply_time) {
        this.reply_time = reply_time;
    }
}
