/*
 * Central table of server endpoint strings and broadcast connection settings. It has no methods,
 * only static fields that callers read. Most endpoints join the base URL, a service segment such
 * as "lwbuilding_record/", the NUMBER segment and a resource path, so one change to a prefix field
 * moves every address built from it. Java runs these initializers once, top to bottom, when the
 * class is first used, so each prefix must be declared above the fields that read it. A few
 * endpoints skip NUMBER or spell a segment out literally; those are noted where they occur.
 */
package com.example.Assistant.httpconn;

/**
 * Holds only static members and declares no constructor, so callers reach the fields through the
 * class name and never need an instance.
 */
public class AppUrlUtils {

    //接口路径前缀
    private static String NUMBER = "l/";
    /**
     * Service segment for the main project. The attendance, office, notice and advert paths use it
     * together with NUMBER, declared just above. The login and registration paths use it alone.
     * Both fields are private and not final, so only code inside this class could change them, and
     * a change after class initialization reaches none of the strings already built.
     */
    private static String PROJECT_NAME = "lwbuilding/";
    /**
     * Base address at the start of every endpoint string below. It is public and not final, but
     * reassigning it at run time changes nothing already built, because each constant copied its
     * value into a new string during class initialization. Its trailing slash separates it from
     * the service segment that follows.
     */
    public static String URL = "http://assistant.example/";

    /**
     * Connection settings for the broadcast device, kept apart from the HTTP endpoints. None of
     * the path strings in this class reads them, and BROADCAST_LIST further down is built from URL
     * instead.
     */
    public static final String BROADCAST_IP = "203.0.113.10";
    public static final String BROADCAST_USER_NAME = "admin";
    public static final String BROADCAST_PASSWORD = "<broadcast-password>";
    /**
     * Port for the broadcast device, stored as an int and not joined into any string here. The
     * field name is spelled as it stands, so callers must reference BROADCAST_PROT.
     */
    public static final int BROADCAST_PROT = 6800;

//电梯
    public static final String LIFT_LIST = URL + "lwbuilding_elevator/" + NUMBER + "mobileElevator/realTimeDetail";//电梯数据列表
    /**
     * Unlike the list path above, this field and the next three elevator fields are public and not
     * final, so other code could overwrite them. They are still computed only once, at class
     * initialization, from the URL and NUMBER values current then.
     */
    public static  String LIFT_POLICE_URL = URL + "lwbuilding_elevator/" + NUMBER + "mobileElevator/alarm";//当前遇到报警的电梯信息列表
    /**
     * Differs from the alarm path above only in the final name, "alarmHistory" instead of "alarm".
     * The tower section below repeats the same alarm, alarmHistory and history trio.
     */
    public static  String LIFT_POLICE_HISTORY_URL = URL + "lwbuilding_elevator/" + NUMBER + "mobileElevator/alarmHistory";//电梯历史数据列表
    public static  String LIFT_ELEVATOR_ADMIN_URL = URL + "lwbuilding_elevator/" + NUMBER + "mobileElevator/getList";//电梯列表
    public static  String ELEVATOR_HISTORY_URL = URL + "lwbuilding_elevator/" + NUMBER + "mobileElevator/history";//电梯运行列表
// 塔机
    public static final String TOWER_LIST = URL + "lwbuilding_cranet/" + NUMBER + "mobileTower/getList";//塔机列表
    public static final String TOWER_MOMENT_DATA = URL + "lwbuilding_cranet/" + NUMBER + "mobileTower/detail";//塔机力矩
    public static final String TOWER_GIVE_AN_ALARM_LIST = URL + "lwbuilding_cranet/" + NUMBER + "mobileTower/alarm";//塔机报警查询
    /**
     * Despite the similar name, this constant ends in "alarmHistory", while
     * TOWER_GIVE_AN_ALARM_LIST above ends in "alarm". Swapping the two would call the other
     * endpoint.
     */
    public static final String TOWER_GIVE_AN_ALARM = URL + "lwbuilding_cranet/" + NUMBER + "mobileTower/alarmHistory";//塔机报警查询方法
    public static final String TOWER_GIVE_AN_ALARM_LIST_DETAIL = URL + "lwbuilding_cranet/" + NUMBER + "mobileTower/history";//塔机报警详情列表
//登陆注册
    public static final String LOGIN = URL + PROJECT_NAME + "login";//登录地址
    /**
     * Here PROJECT_NAME is followed by NUMBER, giving URL +
     * "lwbuilding/l/office/setGlobalChooseOfficeId", unlike the login path just above.
     */
    public static final String SET_OFFICE_ID = URL + PROJECT_NAME + NUMBER + "office/setGlobalChooseOfficeId";//设置单位编号
    public static final String GET_ALL_OFFICE = URL + PROJECT_NAME + NUMBER + "office/getAllofficeListJson";//获取所有单位

// 总分析
    public static final String MAIN_ANALYSE = URL + "/lwbuilding_record/" + NUMBER + "analysisMobile/analysis";//总分析地址
    //门禁
    public static final String GET_ELECTRONIC_ACCESS_CONTROL_LIST = URL + "lwbuilding_raise/" + NUMBER + "Sdoor/getSdoorList";
    /**
     * Door control shares the "lwbuilding_raise/" service and the "Sdoor/" controller with the
     * door list declared just above, so a change to either segment affects both.
     */
    public static final String SAVE_ELECTRONIC_ACCESS_CONTROL_STATUS = URL + "lwbuilding_raise/" + NUMBER + "Sdoor/sdoorControl";

    /**
     * The safety-hazard type list sits in the record service under "secure/", the same controller
     * prefix as the rectification count and list paths further down.
     */
    public static final String GET_SAFE_TYPE = URL + "lwbuilding_record/" + NUMBER + "secure/typeList";//安全隐患分类

// 考勤
    public static final String GET_TEAM_ATTENDANCE = URL + PROJECT_NAME + NUMBER + "attendanceMobile/getTeamAttendance";//获取班组考勤信息
    /**
     * The attendance paths here go through PROJECT_NAME + NUMBER and the "attendanceMobile/"
     * controller, so they resolve to URL + "lwbuilding/l/attendanceMobile/" followed by the
     * resource name.
     */
    public static final String GET_APP_MY_ATTENDANCE = URL + PROJECT_NAME + NUMBER + "attendanceMobile/getMyAttendance";//获取我的考勤记录

    public static final String GET_ATTENDANCE_RANKING = URL + PROJECT_NAME + NUMBER + "attendanceMobile/getRanking";//获取考勤的排名
    public static final String GET_ATTENDANCE_IMG = URL + PROJECT_NAME + NUMBER + "attendanceMobile/getImage";//获取头像
    public static final String GET_ATTENDANCE_DAY_OF_MOUTH = URL + PROJECT_NAME + NUMBER + "attendanceMobile/getAttendance";//某月考勤出勤情况
    public static final String GET_ATTENDANCE_RULE = URL + PROJECT_NAME + NUMBER + "attendanceMobile/inquireRule";//获取考勤规则
    /**
     * Reading and saving rules use separate resources on the same controller: "inquireRule" on the
     * line above and "saveRule" here.
     */
    public static final String SAVE_ATTENDANCE_RULE = URL + PROJECT_NAME + NUMBER + "attendanceMobile/saveRule";//保存考勤规则
    public static final String GET_ALL_DEPARTMENT = URL + PROJECT_NAME + NUMBER + "attendanceMobile/getTeam";//获取所有班组名称


// 五员
    public static final String UP_ID_CARD_INFO = URL + "lwbuilding_record/" + NUMBER + "builder/uploadPerson";
    /**
     * This path and the upload path above both sit under the record service's "builder/"
     * controller and differ only in the final resource name.
     */
    public static final String ID_CARD_DISCRIMINATE = URL + "lwbuilding_record/" + NUMBER + "builder/getIdCardInformation";
    public static final String GET_CLASS = URL + "lwbuilding_record/" + NUMBER + "team/applist";//班组获取
    public static final String GET_JOB_TYPE = URL + "lwbuilding_record/" + NUMBER + "work/getWorkList";//工种获取
    public static final String GET_JOB_AND_DE_TYPE = URL + "lwbuilding_record/" + NUMBER + "work/getJobNameList";//岗位获取
    public static final String GET_DEV_INFO = URL + "lwbuilding_record/" + NUMBER + "device/getDeviceNewNum";//设备管理数量
    public static final String SAVE_CLASS_AND_JOB = URL + "lwbuilding_record/" + NUMBER + "team/appsave";//班组添加，工种添加，岗位添加
    public static final String DELETE_CLASS_JOB = URL + "lwbuilding_record/" + NUMBER + "team/appdelete";//删除班组工种岗位
    /**
     * Despite the DELETE prefix in its name, this constant ends in "team/appTeamCount", not in a
     * delete resource. The actual delete path is DELETE_CLASS_JOB on the line above.
     */
    public static final String DELETE_CLASS_JOB_AND_PERSON_NUMBER = URL + "lwbuilding_record/" + NUMBER + "team/appTeamCount";//班组工种岗位数量
    public static final String JOB_LIST = URL + "lwbuilding_record/" + NUMBER + "toolBuilder/joblist";//获取岗位列表

    /**
     * Notice paths use PROJECT_NAME + NUMBER and the "notify/" controller, so they resolve under
     * URL + "lwbuilding/l/notify/".
     */
    public static final String GET_NEW_MESSAGE = URL + PROJECT_NAME + NUMBER + "notify/getLatestNotify";

    public static final String GET_ANNOUNCEMENT_DETAIL = URL + PROJECT_NAME + NUMBER + "notify/notifydetails";
    public static final String GET_ANNOUNCEMENT_LIST = URL + PROJECT_NAME + NUMBER + "notify/applist";
    public static final String ADD_ANNOUNCEMENT = URL + PROJECT_NAME + NUMBER + "notify/appsave";
    public static final String GET_USER_OF_OBJECT = URL + PROJECT_NAME + NUMBER + "notify/getUserList";

    public static final String GET_NITICE_HISTORY = URL + PROJECT_NAME + NUMBER + "notify/getHistoryNotify";

    /**
     * Record data comes from the "api4/" resource group of the record service. The analysis and
     * Excel export paths near the end use the same group.
     */
    public static final String GET_RECORD_DATA = URL + "lwbuilding_record/" + NUMBER + "/api4/getRecordData";//获取记录数据

    public static final String GET_DEPARTMENT_LIST = URL + "lwbuilding_record/" + NUMBER + "api2/getDeparmentGroub";
    public static final String GET_ADDRESS_LIST = URL + "lwbuilding_record/" + NUMBER + "api2/getAddressList";

    public static final String FIND_MAIL_FINO_SEARCH = URL + "lwbuilding_record/" + NUMBER + "api2/findMailInfoSearch";

// 隐患排查
    public static final String GET_QUALITY_RECT_COUNT = URL + "lwbuilding_record/" + NUMBER + "secure/secRect/rectCount";//获取隐患排查数量
    /**
     * Differs from the count path above only by the extra "q/" segment before
     * "secure/secRect/rectCount". Both end in the same resource name, so that segment alone tells
     * the two requests apart.
     */
    public static final String GET_SAFE_RECT_COUNT = URL + "lwbuilding_record/" + NUMBER + "q/secure/secRect/rectCount";//获取安全隐患排查数量
    public static final String GET_QUALITY_RECT = URL + "lwbuilding_record/" + NUMBER + "secure/secRect/rectList";//隐患排查列表

// 扬尘
    public static final String RAISE_LIST = URL + "lwbuilding_raise/" + NUMBER + "raise/api/list";     //扬尘监测点列表
    /**
     * Raise-service paths share the "raise/api/" controller. The monitoring-point list above and
     * this over-limit list differ only in the resource name.
     */
    public static final String RAISE_OVER_LIST = URL + "lwbuilding_raise/" + NUMBER + "raise/api/listOverRaise";    //超标扬尘监测点列表
    public static final String RAISE_OVER_LIST_UPDATE = URL + "lwbuilding_raise/" + NUMBER + "raise/api/findRaiseHistoryDataOver";    //扬尘超标点列表更新
    public static final String RAISE_DETAIL = URL + "lwbuilding_raise/" + NUMBER + "raise/api/raiseOne";   //扬尘详情
    public static final String RAISE_DETAIL_HISTORY = URL + "lwbuilding_raise/" + NUMBER + "raise/api/listHistoryRaise";//扬尘历史记录
    public static final String RAISE_ANALYSE_MOMENT = URL + "lwbuilding_raise/" + NUMBER + "raise/api/getAnalyseData";   //扬尘参数
    public static final String RAISE_ANALYSE_MOMENT_STATUS = URL + "lwbuilding_raise/" + NUMBER + "raise/api/getAnalyseState";   //扬尘设备状态
    /**
     * RAISE_OVER_MOMENT further down is built from the identical text, so both constants point to
     * "raise/api/getAnalyseOverState".
     */
    public static final String RAISE_ANALYSE_OVER_STATUS = URL + "lwbuilding_raise/" + NUMBER + "raise/api/getAnalyseOverState";//超标扬尘设备状态
    public static final String RAISE_ANALYSE_CHANGE_STATUS = URL + "lwbuilding_raise/" + NUMBER + "raise/api/updateSprayState";//改变扬尘状态
    public static final String RAISE_GET_IMEI = URL + "lwbuilding_raise/" + NUMBER + "raise/api/getImei";
    /**
     * Same text as RAISE_ANALYSE_OVER_STATUS above. Changing one does not change the other,
     * because each is concatenated separately.
     */
    public static final String RAISE_OVER_MOMENT = URL + "lwbuilding_raise/" + NUMBER + "raise/api/getAnalyseOverState";//监控超标监测点和取水点分析超标状态
//扬尘停工
    public static final String RAISE_OFFICE_LIST = URL + "lwbuilding_raise/" + NUMBER + "raiseSpecial/officeList";//扬尘停工列表
    /**
     * Stop-work paths move to the "raiseSpecial/" controller of the same service: the office list
     * above, the save here and the history below.
     */
    public static final String RAISE_STOP = URL + "lwbuilding_raise/" + NUMBER + "raiseSpecial/save";//扬尘停工操作
    public static final String RAISE_STOP_HISTORY = URL + "lwbuilding_raise/" + NUMBER + "raiseSpecial/historyList";//扬尘停工历史
    /**
     * This path and the one below skip NUMBER and go straight to "exter/raiseExter/", giving URL +
     * "lwbuilding_raise/exter/raiseExter/showImage". A change to NUMBER leaves them untouched.
     */
    public static final String RAISE_STOP_HISTORY_PICTURE = URL + "lwbuilding_raise/exter/raiseExter/showImage";//扬尘图片
    public static final String RAISE_UPDATE = URL + "lwbuilding_raise/exter/raiseExter/saveDeal";//扬尘整改


    // 劳资服务
    public static final String LABOUR_SERVICE_GET_PERSON_ATTENDANCE_BY_ID = URL + "lwbuilding_record/" + NUMBER + "api3/getAttendanceRecordHistoryList";//根据人的id获取考勤信息
    /**
     * The labour overview and the per-person attendance path above both use the record service's
     * "api3/" group. The two download paths below switch to "builder/".
     */
    public static final String LABOUR_SERVICE_ANALYSIS = URL + "lwbuilding_record/" + NUMBER + "api3/getRecordHome";//在职
    public static final String LABOUR_SERVICE_ANALYSIS_NOT_DOWN = URL + "lwbuilding_record/" + NUMBER + "builder/getOrgNoDownList";//未下载
    public static final String LABOUR_SERVICE_ANALYSIS_DO_DOWN = URL + "lwbuilding_record/" + NUMBER + "builder/uploadByApp";//下载


    /**
     * Person info and the person list use the "api/" group. The team-member path just below moves
     * to "team/", so the labour paths do not all share one controller.
     */
    public static final String LABOUR_SERVICE_GET_PERSON_INFO = URL + "lwbuilding_record/" + NUMBER + "api/queryUserInfo";//获取人员信息
    public static final String LABOUR_SERVICE_GET_PERSON_LIST = URL + "lwbuilding_record/" + NUMBER + "api/queryBuilderList";//获取人员列表
    public static final String LABOUR_SERVICE_GET_PERSON_CLASS = URL + "lwbuilding_record/" + NUMBER + "team/appTeamPerson";//获取班组人员信息
    /**
     * Bank card handling is split into two calls on the "api/" group: "backCardIdentify" here and
     * "saveBackInfo" on the next line.
     */
    public static final String LABOUR_SERVICE_UP_BANK_CARD = URL + "lwbuilding_record/" + NUMBER + "api/backCardIdentify";//人员银行卡上传
    public static final String UP_LABOUR_SERVICE_UP_BANK_CARD = URL + "lwbuilding_record/" + NUMBER + "api/saveBackInfo";//人员银行卡上传保存
    public static final String LABOUR_SERVICE_NOT_GOOD_HISTORY = URL + "lwbuilding_record/" + NUMBER + "api/getApiBlackList";
    /**
     * File upload and image upload use the "file/" controller rather than "api/".
     */
    public static final String LABOUR_SERVICE_GET_PERON = URL + "lwbuilding_record/" + NUMBER + "file/upload";
    public static final String LABOUR_SERVICE_UP_AGREEMENT = URL + "lwbuilding_record/" + NUMBER + "file/uploadImage";
    public static final String LABOUR_SERVICE_SAVE_BLACK = URL + "lwbuilding_record/" + NUMBER + "api/saveBlackList";
    public static final String LABOUR_SERVICE_REMOVE_BLACK = URL + "lwbuilding_record/" + NUMBER + "api/removeBlackList";
    public static final String LABOUR_SERVICE_SAVE_CARD_INFO = URL + "lwbuilding_record/" + NUMBER + "api/saveIDCardInfo";
    public static final String LABOUR_SERVICE_SAVE_CLASS_INFO = URL + "lwbuilding_record/" + NUMBER + "api/saveBuilderInfo";
    public static final String LABOUR_SERVICE_GET_PERSON_ATTENDANCE = URL + "lwbuilding_record/" + NUMBER + "api/list";
    /**
     * The QR code is fetched from "builder/getQRCode", while its download on the next line goes
     * through "api3/fileDownload", a different controller.
     */
    public static final String LABOUR_SERVICE_GET_PERSON_TWO_PINTER = URL + "lwbuilding_record/" + NUMBER + "builder/getQRCode";
    public static final String LABOUR_SERVICE_DOWNLOAD_PERSON_TWO_PINTER = URL + "lwbuilding_record/" + NUMBER + "api3/fileDownload";
    //项目工地信息
    public static final String LABOUR_SERVICE_SAVE_PROJECT_INFO = URL + "lwbuilding_record/" + NUMBER + "projectInfo/appSave";//保存项目信息
    /**
     * Project site info is read from "projectInfo/appForm" and written through
     * "projectInfo/appSave" on the line above.
     */
    public static final String LABOUR_SERVICE_GET_PROJECT_INFO = URL + "lwbuilding_record/" + NUMBER + "projectInfo/appForm";
    public static final String LABOUR_SERVICE_GET_LABOUR_MAIN = URL + "lwbuilding_record/" + NUMBER + "api3/homePage";
    //三级教育培训
    public static final String LABOUR_SERVICE_ADD_THREE_EDU = URL + "lwbuilding_record/" + NUMBER + "security3Edu/TrainingAdd";
    /**
     * The three-level training paths use the "security3Edu/" controller for adding, listing and
     * fetching one record.
     */
    public static final String LABOUR_SERVICE_GET_THREE_EDU = URL + "lwbuilding_record/" + NUMBER + "security3Edu/getList";
    public static final String LABOUR_SERVICE_GET_THREE_EDU_DETAIL = URL + "lwbuilding_record/" + NUMBER + "security3Edu/get";
    //民工信息上传
    public static final String LABOUR_SERVICE_UPLOAD_STATUS = URL + "lwbuilding_record/" + NUMBER + "api/getReportSt";//民工统计上传状态
    /**
     * Report status is read from "api/getReportSt" above and uploaded through "api/uploadReportST"
     * here. Note the differing letter case, kept exactly as written.
     */
    public static final String LABOUR_PERSON_UPLOAD_STATUS = URL + "lwbuilding_record/" + NUMBER + "api/uploadReportST";
    public static final String LABOUR_GET_PROJECT_STATUS = URL + "lwbuilding_record/" + NUMBER + "api/getProjectInfo";//工程信息获取
    public static final String LABOUR_GET_BANK_INFO = URL + "lwbuilding_record/" + NUMBER + "api/getBackInfo";//银行卡信息
    public static final String LABOUR_UPLOAD_PERSON_PHOTO_AGAIN = URL + "lwbuilding_record/" + NUMBER + "builder/additionalBuilderInfo";//补录照片
    public static final String LABOUR_EXCEL_PERSON = URL + "lwbuilding_record/" + NUMBER + "builder/outExcelPerson";//导出excel
    public static final String LABOUR_CHANGE_TEAM_NAME = URL + "lwbuilding_record/" + NUMBER + "team/changeTeamName";//更改班组名称
    public static final String LABOUR_STOP_PERSON = URL + "lwbuilding_record/" + NUMBER + "api/stopList";//人员设置为离职
    public static final String LABOUR_FACE_SEARCH = URL + "lwbuilding_record/" + NUMBER + "toolBuilder/searchFace";//人脸识别
    /**
     * Deleting a departed person uses "builder/deleteForApp", while marking a person as departed
     * uses "api/stopList" two lines above.
     */
    public static final String LABOUR_STOP_PERSON_DELETE = URL + "lwbuilding_record/" + NUMBER + "builder/deleteForApp";//人员离职中的删除


    //安全隐患
    public static final String DANGEROUS_LIST = URL + "lwbuilding_record/" + NUMBER + "dangerApi/getDangerList";//获取隐患资源列表
    /**
     * Same path as DANGEROUS_GET_SHEET_INFO_DOWNLOAD_PHOTO further down; each constant builds
     * "dangerApi/getPhoto" on its own.
     */
    public static final String DANGEROUS_LIST_DETAIL_PHOTO_DOWNLOAD = URL + "lwbuilding_record/" + NUMBER + "dangerApi/getPhoto";//下载隐患资源图片
    public static final String DANGEROUS_LIST_DETAIL = URL + "lwbuilding_record/" + NUMBER + "dangerApi/getDetails";//隐患资源详情
    public static final String DANGEROUS_ADD_CHECK_LOGS = URL + "lwbuilding_record/" + NUMBER + "dangerApi/addChecking";//添加检查
    //今日检查
    public static final String DANGEROUS_ANALYSE_DAY_INFO = URL + "lwbuilding_record/" + NUMBER + "dangerApi/getDayCount";//获取本日数据
    /**
     * Daily, weekly and monthly statistics follow one naming scheme on "dangerApi/":
     * get<Period>Count, get<Period>Analyze and, for week and month only, get<Period>Record.
     */
    public static final String DANGEROUS_ANALYSE_DAY_SPREAD = URL + "lwbuilding_record/" + NUMBER + "dangerApi/getDayAnalyze";//获取本日检查分析列表
    //本周检查
    public static final String DANGEROUS_ANALYSE_WEEK_INFO = URL + "lwbuilding_record/" + NUMBER + "dangerApi/getWeekCount";//获取本周数据
    public static final String DANGEROUS_ANALYSE_WEEK_SPREAD = URL + "lwbuilding_record/" + NUMBER + "dangerApi/getWeekAnalyze";//获取本周检查分析列表
    public static final String DANGEROUS_ANALYSE_WEEK_CHECK_LOGS = URL + "lwbuilding_record/" + NUMBER + "dangerApi/getWeekRecord";//获取本周整改记录
    //本月检查
    public static final String DANGEROUS_ANALYSE_MONTH_INFO = URL + "lwbuilding_record/" + NUMBER + "dangerApi/getMonthCount";//获取本月数据
    public static final String DANGEROUS_ANALYSE_MONTH_SPREAD = URL + "lwbuilding_record/" + NUMBER + "dangerApi/getMonthAnalyze";//获取本月检查分析列表
    public static final String DANGEROUS_ANALYSE_MONTH_CHECK_LOGS = URL + "lwbuilding_record/" + NUMBER + "dangerApi/getMonthRecord";//获取本月整改记录

    //    历史检查
    public static final String DANGEROUS_CHECK_LOG_LIST = URL + "lwbuilding_record/" + NUMBER + "dangerApi/getList";//历史检查列表
    public static final String DANGEROUS_CHECK_LOG_LIST_DETAIL = URL + "lwbuilding_record/" + NUMBER + "dangerApi/getCheckDetail";//历史检查详情
    /**
     * The history check detail and its photo use separate resources, "getCheckDetail" and
     * "getCheckPhoto", on the same controller.
     */
    public static final String DANGEROUS_CHECK_LOG_LIST_DETAIL_PHOTO = URL + "lwbuilding_record/" + NUMBER + "dangerApi/getCheckPhoto";//下载检查图片

    //开始检查，添加记录
    public static final String DANGEROUS_ADD_CHECK_LOGS_CHECK_LIST = URL + "lwbuilding_record/" + NUMBER + "dangerApi/getPidContent";//获取检查记录列表
    public static final String DANGEROUS_ADD_CHECK_LOGS_CHECK = URL + "lwbuilding_record/" + NUMBER + "dangerApi/saveDangerCheck";//保存检查记录
    /**
     * Points to "getIosCheckDetail", a different resource from the "getCheckDetail" used by
     * DANGEROUS_CHECK_LOG_LIST_DETAIL above.
     */
    public static final String DANGEROUS_CHECK_LOGS_CHECK_DETAIL = URL + "lwbuilding_record/" + NUMBER + "dangerApi/getIosCheckDetail";//获取检查的详情资源包括照片和音频

    //底库管理
    public static final String DANGEROUS_TYPE_LIST = URL + "lwbuilding_record/" + NUMBER + "dangerApi/getKindList";//获取底库列表
    /**
     * This path and the delete-by-id path further down go through the "danger/" controller instead
     * of "dangerApi/", so a rename of one controller segment does not reach the other.
     */
    public static final String DANGEROUS_TYPE_LIST_DETAIL = URL + "lwbuilding_record/" + NUMBER + "danger/getAppChecks";//获取底库详情列表
    public static final String DANGEROUS_TYPE_LIST_DETAIL_ADD_CHECK = URL + "lwbuilding_record/" + NUMBER + "dangerApi/addCon";//添加隐患信息
    public static final String DANGEROUS_TYPE_LIST_DETAIL_ADD_CHECK_CONTENT = URL + "lwbuilding_record/" + NUMBER + "dangerApi/saveContent";//保存隐患信息
    public static final String DANGEROUS_TYPE_LIST_DETAIL_DELETE_CHECK_CONTENT = URL + "lwbuilding_record/" + NUMBER + "dangerApi/removeCon";//删除隐患内容
    public static final String DANGEROUS_TYPE_UPDATE_TIME = URL + "lwbuilding_record/" + NUMBER + "dangerApi/updateTime";//更新时间
    public static final String DANGEROUS_GET_SHEET_INFO = URL + "lwbuilding_record/" + NUMBER + "dangerApi/checkingRect";//获取整改单信息
    /**
     * Written with a literal "l/" instead of NUMBER, so its text matches the NUMBER-based form
     * only while NUMBER stays "l/". It also uses "secure/" rather than "dangerApi/".
     */
    public static final String DANGEROUS_GET_SHEET_INFO_ADD = URL + "lwbuilding_record/l/secure/saveAppDanInfo";//整改单的添加
    public static final String DANGEROUS_GET_SHEET_INFO_DOWNLOAD_PHOTO = URL + "lwbuilding_record/" + NUMBER + "dangerApi/getPhoto";//获取隐患资源图片
    public static final String DANGEROUS_DELETE_DANGEROUS_RESOURCE = URL + "lwbuilding_record/" + NUMBER + "danger/removeDanger";//根据id删除隐患资源
//广告管理
    public static final String AD_INFO_FILE_DOWNLOAD = URL + PROJECT_NAME + NUMBER + "ad/adInfo/appdownload";
//疫情防控
    public static final String OUTBREAK_ASSISTANT_HOME = URL + "lwbuilding_video/" + NUMBER + "condition/getHome";//获取疫情数据
    /**
     * Outbreak paths live under the video service and the "condition/" controller, next to the
     * camera, slag truck and broadcast paths.
     */
    public static final String OUTBREAK_ASSISTANT_TIME_LIST = URL + "lwbuilding_video/" + NUMBER + "condition/getStatusByday";//获取按时间分类的疫情列表
    public static final String OUTBREAK_ASSISTANT_TIME_LIST_ALL = URL + "lwbuilding_video/" + NUMBER + "condition/getAllInfo";//获取某一天全部信息
    public static final String OUTBREAK_ASSISTANT_TIME_LIST_NORMAL = URL + "lwbuilding_video/" + NUMBER + "condition/getNormalInfoByDay";//获取正常疫情
    public static final String OUTBREAK_ASSISTANT_TIME_LIST_EXCEPTION = URL + "lwbuilding_video/" + NUMBER + "condition/getExInfo";//获取异常人员状态列表
    public static final String OUTBREAK_ASSISTANT_PERSON_INFO = URL + "lwbuilding_video/" + NUMBER + "condition/getBaseInfo";//获取人员的基本信息
    public static final String OUTBREAK_ASSISTANT_SEARCH = URL + "lwbuilding_video/" + NUMBER + "condition/getAllInfoByDay";//查询某人七天内（包含今日）详细数据

    //注册
    public static final String REGISTER_PUT = URL + PROJECT_NAME + "webRegister";//提交注册
    /**
     * Registration paths, like login, use PROJECT_NAME with no NUMBER segment and resolve to URL +
     * "lwbuilding/" + resource name.
     */
    public static final String REGISTER_GET_CODE = URL + PROJECT_NAME + "getCaptcha";//获取注册验证码
    public static final String REGISTER_CHECK_CODE = URL + PROJECT_NAME + "checkCaptcha";//检查注册验证码
    public static final String REGISTER_CHECK_REGISTER = URL + PROJECT_NAME + "checkAccout";//判断注册账号是否重复
    /**
     * Builds the same "getCaptchaForget" path as REGISTER_CHECK_FORGET_PASSWORD_GET_CODE below, so
     * the two constants hold equal text.
     */
    public static final String REGISTER_GET_CODE_FORGET_PASSWORD = URL + PROJECT_NAME + "getCaptchaForget";//获取忘记密码验证码
    public static final String REGISTER_CHECK_FORGET_PASSWORD = URL + PROJECT_NAME + "checkCaptchaForget";//检查忘记密码的验证码是否正确
    public static final String REGISTER_CHECK_FORGET_PASSWORD_REVISE = URL + PROJECT_NAME + "forgetPassword";//提交忘记密码修改密码
    public static final String REGISTER_CHECK_FORGET_PASSWORD_GET_CODE = URL + PROJECT_NAME + "getCaptchaForget";//获取忘记密码的验证码

//监控
    public static final String VIDEO_LIST_ALL = URL + "lwbuilding_video/" + NUMBER + "mobileVideo/getList";//获取监控列表
    /**
     * Camera paths share "mobileVideo/" under the video service, and each constant differs only in
     * the final resource name.
     */
    public static final String VIDEO_DETAIL = URL + "lwbuilding_video/" + NUMBER + "mobileVideo/getEhomeRestUrl";//获取监控详情
    public static final String VIDEO_DETAIL_INPUT = URL + "lwbuilding_video/" + NUMBER + "mobileVideo/DevicePTZInfoHKEhomeAZ";//获取监控详情
    /**
     * Differs from VIDEO_DETAIL_INPUT on the line above only by the suffix after "DevicePTZInfo".
     */
    public static final String VIDEO_PTZ_INFO = URL + "lwbuilding_video/" + NUMBER + "mobileVideo/DevicePTZInfo";//获取监控云台信息
    public static final String VIDEO_IMAGE = URL + "lwbuilding_video/" + NUMBER + "mobileVideo/getImage";//获取监控图片
    public static final String HAVE_VIDEO_LIST = URL + "lwbuilding_video/" + NUMBER + "mobileVideo/getOfficeList";//获取拥有监控列表
    public static final String GET_VIDEO_PLAYBACK = URL + "lwbuilding_video/" + NUMBER + "mobileVideo/getPlaybackURLs";//获取监控回放地址
    //渣土车
    public static final String SLAG_TRUCK_TODAY = URL + "lwbuilding_video/" + NUMBER + "slagcarApi/newData";//渣土车今日信息
    /**
     * Slag truck paths use the "slagcarApi/" controller under the video service.
     */
    public static final String SLAG_TRUCK_TODAY_CHANGE_INFO = URL + "lwbuilding_video/" + NUMBER + "slagcarApi/modifyPhone";//修改渣土车电话
    public static final String SLAG_TRUCK_TODAY_HISTORY = URL + "lwbuilding_video/" + NUMBER + "slagcarApi/history";//渣土车历史信息
    public static final String SLAG_TRUCK_TODAY_GET_IMG = URL + "lwbuilding_video/" + NUMBER + "slagcarApi/showPic";//渣土车图片
    public static final String SLAG_TRUCK_CHECK = URL + "lwbuilding_video/" + NUMBER + "slagcarApi/isRecord";//渣土车是否有记录
//主页分析图表
    public static final String GET_ANALYSIS_DATA = URL + "lwbuilding_record/" + NUMBER + "/api4/getAnalysisData";//获取分析列表数据
    /**
     * The advert info and image paths spell "lwbuilding/" literally instead of using PROJECT_NAME,
     * so changing PROJECT_NAME leaves these two untouched.
     */
    public static final String GET_HOMEPAGE_AD_INFO = URL + "lwbuilding/" + NUMBER + "/ad/adInfo/getHomePageAdInfo";//获取主页的广告信息
    public static final String GET_HOMEPAGE_AD_IMAGE = URL + "lwbuilding/" + NUMBER + "/ad/adInfo/getImage";//获取主页的广告图片
    public static final String GET_RECORD_ANALYSIS = URL + "/lwbuilding_record/" + NUMBER + "/api4/getRecordAnalysis";//获取记录分析图表

    /**
     * This constant and GET_RECORD_ANALYSIS two lines up carry the same description but different
     * paths: "toolBuilder/lwryHomePage" here and "api4/getRecordAnalysis" there.
     */
    public static final String GET_RECORD_ANALYSIS_NEW = URL + "/lwbuilding_record/" + NUMBER + "/toolBuilder/lwryHomePage";//获取记录分析图表

    public static final String OUT_EXCEL_PERSON = URL + "/lwbuilding_record/" + NUMBER + "/api4/outExcelPerson";//导出人员excel
    /**
     * Unlike the export path above, this one skips both the service segment and NUMBER, so it
     * resolves directly to URL + "builder/outExcelPersonByApp".
     */
    public static final String OUT_EXCEL_PERSON_NEW = URL + "builder/outExcelPersonByApp";//导出人员excel
    /**
     * Attendance export uses the record service's "api4/" group, the same group as the person
     * export two lines above.
     */
    public static final String OUT_EXCEL_ATTENDANCE = URL + "lwbuilding_record/" + NUMBER + "/api4/outExcelAttendance";

    //广播
    public static final String BROADCAST_LIST = URL + "/lwbuilding_video/" + NUMBER + "/mobileBroadcast/getList";
}
