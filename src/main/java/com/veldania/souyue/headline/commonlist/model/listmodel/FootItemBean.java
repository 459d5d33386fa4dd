/*
 * Carries the data of one row's bottom bar: source, time, author, tags, the comment, up and down
 * counts, and the user's own up, down and favourite state. Only footType, the up and down counts
 * and the three state fields have setters, so these are the values the client changes after
 * parsing.
 */
package com.veldania.souyue.headline.commonlist.model.listmodel;

import java.io.Serializable;
import java.util.Map;

/**
 * The bottom bar of a row. footType picks the bar (ListItemUtils.mapFootType); a count of -1 hides
 * its view. isUp/isDown/isFavorator are 1 when the user has done it, 0 otherwise, -1 hides it.
 */
public class FootItemBean implements Serializable {

    /**
     * BaseItemAdapter rebuilds a recycled row when the foot type mapped from its item differs.
     */
    private int footType;
    private String ctime;
    private String source;
    private String channelName;
    private String author;
    private Map<String, String> tag;
    private int showMenu;
    private int commentCount;
    private int upCount;
    /**
     * Kept beside upCount, which also has a setter, so the state and the count can be changed
     * together.
     */
    private int isUp;
    private int downCount;
    private int isDown;
    private int isFavorator;
    private String shareUrl;
    private int channelInvokeType;

    public int getFootType() { return footType; }
    public void setFootType(int footType) { this.footType = footType; }
    public String getCtime() { return ctime; }
    public String getSource() { return source; }
    public String getChannelName() { return channelName; }
    public String getAuthor() { return author; }
    public Map<String, String> getTag() { return tag; }
    public int getShowMenu() { return showMenu; }
    public int getCommentCount() { return commentCount; }
    public int getUpCount() { return upCount; }
    public void setUpCount(int upCount) { this.upCount = upCount; }
    public int getIsUp() { return isUp; }
    public void setIsUp(int isUp) { this.isUp = isUp; }
    public int getDownCount() { return downCount; }
    public void setDownCount(int downCount) { this.downCount = downCount; }
    public int getIsDown() { return isDown; }
    public void setIsDown(int isDown) { this.isDown = isDown; }
    public int getIsFavorator() { return isFavorator; }
    public void setIsFavorator(int isFavorator) { this.isFavorator = isFavorator; }
    public String getShareUrl() { return shareUrl; }
    public int getChannelInvokeType() { return channelInvokeType; }
}
