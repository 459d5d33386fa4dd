/*
 * Holds one comment as the server describes it, together with its nested list of replies. Field
 * names keep the server's snake_case style. Each field has a plain setter and getter, and none of
 * them validates or converts its value. ReplyActivity.setUserData reads the content, nick name,
 * good count, reply list, creation time and id to fill the header of the reply screen.
 */
package com.veldania.souyue.headline.detail.comment;

import com.veldania.souyue.headline.common.module.ResponseObject;

import java.util.List;

public class CommentBean extends ResponseObject {

    /**
     * Stored as a long. setComment_id takes an int, so values set through it are widened, while
     * getComment_id returns the full long. ReplyActivity turns the id into its commentId string,
     * for example 12345 becomes "12345".
     */
    private long comment_id;
    private String sign_id;
    private String sign_info;

    private int blog_userid;
    private int user_id;
    private String title;
    private String content;
    private String voice;
    private int voice_length;
    private int is_voice;
    private String srp_word;
    private String srp_id;
    private int type;
    private int operflag;
    /**
     * Passed as-is to DateUtils.friendlyTimeAgo when the reply screen shows the comment's time. No
     * unit conversion happens here.
     */
    private long create_time;
    private long update_time;
    private String appname;
    /**
     * Shown as the ding count on the reply screen, which later reads the number back from that
     * label.
     */
    private int good_num;
    private int bad_num;
    private String url;
    private int status;
    private int is_hot;
    private long hot_time;
    private String nick_name;
    private int identity;
    private String user_image;
    private List<String> images;
    /**
     * ReplyActivity.setUserData calls size() on this list to fill the reply count. It must
     * therefore be non-null whenever a bean reaches that method, even when there are no replies
     * (an empty list gives "0").
     */
    private List<Reply> replyList;   // 回复列表

    public List<Reply> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<Reply> replyList) {
        this.replyList = replyList;
    }

    /**
     * Takes an int although the field is a long, so callers holding a long id must narrow it
     * first.
     */
    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public void setSign_id(String sign_id) {
        this.sign_id = sign_id;
    }

    public void setSign_info(String sign_info) {
        this.sign_info = sign_info;
    }

    public void setBlog_userid(int blog_userid) {
        this.blog_userid = blog_userid;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public void setVoice_length(int voice_length) {
        this.voice_length = voice_length;
    }

    public void setIs_voice(int is_voice) {
        this.is_voice = is_voice;
    }

    public void setSrp_word(String srp_word) {
        this.srp_word = srp_word;
    }

    public void setSrp_id(String srp_id) {
        this.srp_id = srp_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOperflag(int operflag) {
        this.operflag = operflag;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setGood_num(int good_num) {
        this.good_num = good_num;
    }

    public void setBad_num(int bad_num) {
        this.bad_num = bad_num;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public void setHot_time(long hot_time) {
        this.hot_time = hot_time;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public long getComment_id() {
        return comment_id;
    }

    public String getSign_id() {
        return sign_id;
    }

    public String getSign_info() {
        return sign_info;
    }

    public int getBlog_userid() {
        return blog_userid;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getVoice() {
        return voice;
    }

    public int getVoice_length() {
        return voice_length;
    }

    public int getIs_voice() {
        return is_voice;
    }

    public String getSrp_word() {
        return srp_word;
    }

    public String getSrp_id() {
        return srp_id;
    }

    public int getType() {
        return type;
    }

    public int getOperflag() {
        return operflag;
    }

    public long getCreate_time() {
        return create_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public String getAppname() {
        return appname;
    }

    public int getGood_num() {
        return good_num;
    }

    public int getBad_num() {
        return bad_num;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public long getHot_time() {
        return hot_time;
    }

    public String getNick_name() {
        return nick_name;
    }

    public int getIdentity() {
        return identity;
    }

    public String getUser_image() {
        return user_image;
    }

    /**
     * Returns the String list typed as List<?>, so callers see wildcard elements and must cast to
     * read them as strings.
     */
    public List<?> getImages() {
        return images;
    }
}
