/*
 * Base type for the items in the channel grid. It holds an id, a state code and a position that
 * subclasses and callers read and set, and has no logic of its own.
 */
package com.veldania.souyue.headline.home.channel.model;

import java.io.Serializable;

/**
 * 频道格子里的一项：id、当前位置、状态（0 正常，1 已删除，2 新加入）。
 */
public abstract class AGridDynamic implements Serializable {
    private long mId;
    private int mState;
    private int mPosition;

    public long getmId() {
        return mId;
    }

    public void setmId(long mId) {
        this.mId = mId;
    }

    public int getmState() {
        return mState;
    }

    public void setmState(int mState) {
        this.mState = mState;
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }
}
