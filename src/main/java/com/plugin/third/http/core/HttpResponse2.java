/*
 * Carries the outcome of one HTTP call: a status code, a payload, any exception, a download flag,
 * an int tag and a free-form mark object. The constructor sets the first five, and tag, mark and
 * exception can be replaced afterwards. isSuccess judges the code, the data and the exception
 * together.
 */
package com.plugin.third.http.core;

public final class HttpResponse2 {
    private Object mark;
    private Exception mE;
    private Object mData;
    private int mRespCode;
    private int tag;
    private boolean mIsDownload;

    public HttpResponse2(int respCode, Object data, Exception exception, boolean isDownLoad,
                         int tag) {
        mRespCode = respCode;
        mData = data;
        mE = exception;
        this.mIsDownload = isDownLoad;
        this.tag = tag;
    }

    public final void setTag(int tag) {
        this.tag = tag;
    }

    public final void setMark(Object mark) {
        this.mark = mark;
    }

    public final Object getMark() {
        return mark;
    }

    /**
     * <p>
     * 是否成功
     * </p>
     */
    public final boolean isSuccess() {
        // Success needs all three: a code from 200 up to but not including 400, non-null data, and
        // no exception.
        return (mRespCode >= 200 && mRespCode < 400) && (mData != null) && (mE == null);
    }

    /**
     * Setting a non-null exception here makes isSuccess return false even when the code and data
     * qualify.
     */
    public final void setException(Exception e) {
        this.mE = e;
    }

    public final Object getData() {
        return mData;
    }

    @Override
    public final String toString() {
        return "{\"Response\" :" + "{" + "mIsDownload:" + mIsDownload + ", " + "tag:" + tag + ", "
                + "mData:" + mData + ", " + "mE:" + mE + ", " + "mRespCode:" + mRespCode + ", "
                + "mark:" + mark + "}}";
    }
}
