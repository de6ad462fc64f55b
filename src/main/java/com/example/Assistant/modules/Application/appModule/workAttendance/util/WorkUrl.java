package com.example.Assistant.modules.Application.appModule.workAttendance.util;

import com.example.Assistant.httpconn.AppUrlUtils;

/**
 * 考勤的接口地址：与 attendance 包同一后端（AppUrlUtils 的 attendanceMobile 接口）
 */
public class WorkUrl extends com.example.Assistant.modules.Application.util.WorkUrl {

    /**
     * 考勤图片（参数 WEBSID、imagePath）
     */
    public String urlPhoto() {
        return AppUrlUtils.GET_ATTENDANCE_IMG;
    }

    /**
     * 某人当月的考勤统计（userId）
     */
    public String workStatisticsUrl() {
        return AppUrlUtils.GET_APP_MY_ATTENDANCE;
    }

    /**
     * 某人某天的打卡记录（userId、Date）
     */
    public String singleDayAttendanceUrl() {
        return AppUrlUtils.GET_APP_MY_ATTENDANCE;
    }

    /**
     * 打卡（location、longitude、latitude、remarks，图片为 file 部分）
     */
    public String saveUrl() {
        return AppUrlUtils.URL + "lwbuilding/l/attendanceMobile/saveAttendance";
    }
}
