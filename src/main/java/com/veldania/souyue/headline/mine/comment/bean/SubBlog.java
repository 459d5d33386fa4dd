package com.veldania.souyue.headline.mine.comment.bean;

import java.io.Serializable;

/** The comment itself: text, time, praise count and id. goodNum is text, since rows show it as is. */
public class SubBlog implements Serializable {
    private String content;
    private long create_time;
    private String goodNum;
    private long comment_id;

    public String getContent() { return content; }
    public long getCreate_time() { return create_time; }
    public String getGoodNum() { return goodNum; }
    public long getComment_id() { return comment_id; }
}
