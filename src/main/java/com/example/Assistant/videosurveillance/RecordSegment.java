package com.example.Assistant.videosurveillance;

/**
 * 说明：录像片段
 */

public class RecordSegment {

    /**
     * 开始时间
     */
    private String mBeginTime;

    /**
     * 结束时间
     */
    private String mEndTime;

    /**
     * 录像大小
     */
    private long mSize;

    /**
     * 开始时间
     *
     * @return 录像开始时间
     */
    public String getBeginTime() {
        return mBeginTime;
    }

    /**
     * 开始时间
     *
     * @param beginTime 录像开始时间
     */
    public void setBeginTime(String beginTime) {
        // The time is stored as given, with no format check and no ordering check against the end
        // time.
        mBeginTime = beginTime;
    }

    /**
     * 结束时间
     *
     * @return 录像结束时间
     */
    public String getEndTime() {
        return mEndTime;
    }

    /**
     * 结束时间
     *
     * @param endTime 录像结束时间
     */
    public void setEndTime(String endTime) {
        // The end time is stored as a raw string, unparsed.
        this.mEndTime = endTime;
    }

    /**
     * 录像大小
     *
     * @return 录像大小
     */
    public long getSize() {
        return mSize;
    }

    /**
     * 录像大小
     *
     * @param size 录像大小
     */
    public void setSize(long size) {
        // There is no range check, and the unit of size is not fixed here.
        this.mSize = size;
    }
}
