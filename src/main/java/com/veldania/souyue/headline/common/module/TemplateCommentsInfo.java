package com.veldania.souyue.headline.common.module;

/**
 * Counts and the user's own state under an article (detail footer).
 */
public class TemplateCommentsInfo implements DontObfuscateInterface {

    private int commentsCount;
    private int upCount;
    private int downCount;
    private int zsbCount;
    private boolean hasUp;
    private boolean hasDown;
    private int hasFavorited;

    public int getCommentsCount() { return commentsCount; }
    public int getUpCount() { return upCount; }
    public int getDownCount() { return downCount; }
    public int getZsbCount() { return zsbCount; }
    public boolean isHasUp() { return hasUp; }
    public boolean isHasDown() { return hasDown; }
    /** 1 when the user has the article in favourites. */
    public int isHasFavorited() { return hasFavorited; }
}
