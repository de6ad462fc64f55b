/*
 * Supplies the endpoint addresses used by the attendance screens. Some return fixed AppUrlUtils
 * constants, and saveUrl appends its own path to AppUrlUtils.URL. The rule, department and
 * team-statistics addresses append paths to the parent's toAddress(), and saveWorkRulesUrl returns
 * the parent's serviceNameUrl() unchanged. Each method only builds a string, so callers choose the
 * parameters and send the request.
 */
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
        // Same constant as workStatisticsUrl, so both requests reach one endpoint.
        return AppUrlUtils.GET_APP_MY_ATTENDANCE;
    }

    /**
     * 打卡（location、longitude、latitude、remarks，图片为 file 部分）
     */
    public String saveUrl() {
        return AppUrlUtils.URL + "lwbuilding/l/attendanceMobile/saveAttendance";
    }

    /**
     * 考勤排行榜：今日本项目成员的签到时间（与 attendance 包的排行同一接口）
     */
    public String commuterpxUrl() {
        return AppUrlUtils.GET_ATTENDANCE_RANKING;
    }

    /**
     * 当前用户所在单位的考勤规则（一条：上下班时间、上班周期、范围、考勤点）
     */
    public String commuterTimeUrl() {
        // The path begins with a slash, so a toAddress() value ending in a slash would produce a
        // double slash.
        return toAddress() + "/mobile/zhgdDeviceWork/commuterTime";
    }

    /**
     * 保存当前用户所在单位的考勤规则（workTime closingTime workDate scope location longitude latitude lastClockTime）
     */
    public String saveWorkRulesUrl() {
        return serviceNameUrl();
    }

    /**
     * 本项目的部门名称列表（code "1"）
     */
    public String linkmanWorkUrl() {
        return toAddress() + "/mobile/zhgdDeviceWork/linkmanWork";
    }

    /**
     * 团队考勤：startDate..endDate 的每日签到人数、出勤率的分子分母和每人的统计
     */
    public String teamDataStatisticsUrl() {
        return toAddress() + "/mobile/zhgdDeviceWork/teamDataStatistics";
    }
}
