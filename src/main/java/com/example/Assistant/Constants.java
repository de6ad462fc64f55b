/*
 * Groups string keys and integer codes into shared constants, so code that sends a value and code
 * that reads it use the same literal. The strings cover location, department, attendance settings,
 * home page, announcements and messages, risk analysis, major hazards and elevator disposal
 * records. Paired request and result codes mark each attendance settings step. The class holds
 * only constants.
 */
package com.example.Assistant;

/**
 * 常量值
 */

public class Constants {
    /**
     * 定位 接收参数
     */
    public static final String LATITUDE = "latitude";//纬度
    /**
     * Each plain location key has a save_-prefixed twin below, so a received value and a saved
     * value never share a key string.
     */
    public static final String LONGITUDE = "longitude";//经度
    public static final String LOCATION = "location";//位置

    //定位设置 保存参数
    public static final String SAVE_LATITUDE = "save_latitude";//纬度
    /**
     * Uses the same save_ prefix as SAVE_LATITUDE, keeping the saved longitude key distinct from
     * LONGITUDE.
     */
    public static final String SAVE_LONGITUDE = "save_longitude";//经度
    /**
     * Saved location text, the stored counterpart of LOCATION.
     */
    public static final String SAVE_LOCATION = "save_location";//位置

    /**
     * 部门  接收参数
     */
    public static final String DEPARTMENT_ID = "department_id";
    /**
     * Pairs with DEPARTMENT_ID; a department id and its display name travel under separate keys.
     */
    public static final String DEPARTMENT_NAME = "department_name";

    /**
     * 部门  保存参数
     */
    public static final String SAVE_DEPARTMENT_ID = "save_department_id";
    /**
     * The saved department pair mirrors the received pair with a save_ prefix, as the location
     * keys do.
     */
    public static final String SAVE_DEPARTMENT_NAME = "save_department_name";

    /**
     * id  接收参数
     */
    public static final String ID_INTENT = "id";

    /**
     * 标志  如果不知道要传什么参数就用标志来判断
     */
    public static final String FLAG_INTENT = "flag";

    /**
     * 获取我的考勤设置标志
     */
    public static final String GET_MY_ATTENDANCE = "get_my_attendance";

    /**
     * 班组和部门选择部门
     */
    public static final String CLASS_AND_GROUP_DEPARTMENT = "activity_for_result";
    /**
     * The string department_select matches the constant name, unlike CLASS_AND_GROUP_DEPARTMENT
     * above, whose string is activity_for_result, so search by value when tracing either key.
     */
    public static final String DEPARTMENT_SELECT = "department_select";
    /**
     * Request codes run from 0 to 4, one value per settings step, so no two steps share a request
     * code.
     */
    public static final int ATTENDANCE_LOCATION_REQUEST = 0;//请求码  定位
    /**
     * Each result code equals its request code, so comparing a returned code against either
     * constant of the pair gives the same answer.
     */
    public static final int ATTENDANCE_LOCATION_RESULT = 0;//result码  定位
    public static final int ATTENDANCE_DEPARTMENT_REQUEST = 1;//请求码  部门
    public static final int ATTENDANCE_DEPARTMENT_RESULT = 1;//result码  部门
    /**
     * Work date is step 2. Adding a step means taking the next unused value, 5, for both its
     * request and result code, so the one-number-per-step rule still holds.
     */
    public static final int ATTENDANCE_WORK_DATE_REQUEST = 2;//请求码  设置工作日期
    public static final int ATTENDANCE_WORK_DATE_RESULT = 2;//result码 设置工作日期
    public static final int ATTENDANCE_WORK_INFO_REQUEST = 3;//请求码  设置工作信息
    public static final int ATTENDANCE_WORK_INFO_RESULT = 3;//result码 设置工作信息
    /**
     * Rule settings uses 4, the highest code in use here.
     */
    public static final int ATTENDANCE_WORK_INFO_RULE_REQUEST = 4;//请求码  设置工作规则
    public static final int ATTENDANCE_WORK_INFO_RULE_RESULT = 4;//result码 设置工作规则

    /**
     * Passes the work date forward; SAVE_WORK_DATE below is the separate key for the stored copy.
     */
    public static final String WORK_DATE = "workDate";//   设置工作日期 传值
    public static final String SAVE_WORK_DATE = "save_work_date";//   设置工作日期 保存

    /**
     * Only the rule introduction has a save_ key here; the rule detail keys below have no saved
     * twins.
     */
    public static final String SAVE_WORK_RULE_INTRODUCTION = "save_work_rule_introduction";//   考勤规则简介 保存

    public static final String ATTENDANCE_RULE_DETAIL = "attendance_rule_detail";// 考勤规则内容
    /**
     * Shares its comment with ATTENDANCE_RULE_DETAIL but has its own string ending in _data, so
     * the two keys carry different values.
     */
    public static final String ATTENDANCE_RULE_DETAIL_DATA = "attendance_rule_detail_data";// 考勤规则内容
    /**
     * Loose policy and disciplinary definition each get their own key beside the rule detail keys.
     */
    public static final String ATTENDANCE_RULE_LOOSE_POLICY = "attendance_rule_loose_policy";// 考勤宽松规则内容
    public static final String ATTENDANCE_RULE_DISCIPLINARY_DEFINITION = "attendance_rule_disciplinary_definition";// 考勤纪律定义内容

    /**
     * 是否设置是最新的
     */
    public static final String IS_DEFAULT = "is_default";

    /**
     * 主页 接收并传递参数
     */
    public static final String INT_INTENT_ONE = "int_intent_one";

    /**
     * 主页 传递任务项Id
     */
    public static final String LABOUR_SERVICE_PERSON_ATTENDANCE_ID = "labour_service_person_attendance_id";
    /**
     * 主页 传递公告的id
     */
    public static final String INTEGER_INTENT_ANNOUNCEMENT_DETAIL = "integer_intent_object_announcement_detail";

    /**
     * 主页 传递公告列表
     */
    public static final String SERIALIZABLE_INTENT_ANNOUNCEMENT = "serializable_intent_object_announcement";

    /**
     * 传递消息列表
     */
    public static final String SERIALIZABLE_INTENT_MESSAGE = "serializable_intent_object_message";

    /**
     * 传递消息详情
     */
    public static final String SERIALIZABLE_INTENT_MESSAGE_DETAIL = "serializable_intent_object_message_detail";
    /**
     * 公告详情
     */
    public static final String ANNOUNCEMENT_DETAIL = "announcement_detail";

    /**
     * 消息详情ID
     */
    public static final String SERIALIZABLE_INTENT_TWO = "serializable_intent_two";

    /**
     * 消息点击未读设置
     */
    public static final String FRAGMENT_SERIALIZABLE_INTENT_UNREAD = "fragment_serializable_intent_object_unread";

    /**
     * 已读公告
     */
    public static final String FRAGMENT_SERIALIZABLE_INTENT_IS_READ = "fragment_serializable_intent_object_is_read";

    //进入后台的时间
    public static final String DOWN_TIME = "down_time";
    //进入前台的时间
    public static final String UP_TIME = "up_time";

    /**
     * Follows SERIALIZABLE_INTENT_TWO; the two strings differ only in their suffix, so keep
     * suffixes distinct when adding more.
     */
    public static final String SERIALIZABLE_INTENT_THREE = "serializable_intent_three";

    /**
     * 传递风险分析对象
     */
    public static final String RAISE_ANALYSE_ENTITY = "raise_analyse_entity";

    /**
     * 传递风险分析类型
     */
    public static final String RAISE_ANALYSE_FRAGMENT_TYPE = "raise_analyse_fragment_type";

    /**
     * 传递风险分析类型的id
     */
    public static final String RAISE_ANALYSE_IMEI_TYPE = "raise_analyse_imei_type";

    /**
     * 传递风险分析类型的id
     */
    public static final String RAISE_ANALYSE_IMEI = "raise_analyse_imei";

//============================>无员重大危险源＜=======================

    /**
     * 重大危险源定义
     */
    public static final String MAJOR_HAZARD_SECURITY_SHEET_FAIL_ID = "major_hazard_security_sheet_fail_id";
    /**
     * 重大危险源危险点检查
     */
    public static final String MAJOR_HAZARD_SECURITY_SHEET_CHECK_ID = "major_hazard_security_sheet_check_id";
    /**
     * 重大危险源安全责任点
     */
    public static final String MAJOR_HAZARD_SECURITY_SHEET_DANGEROUS_ID = "major_hazard_security_sheet_dangerous_id";
    /**
     * 重大危险源传入集合
     */
    public static final String MAJOR_HAZARD_SOURCE_LIST_TYPE = "major_hazard_source_list_type";

//----------------------重大危险源新增事件--------------------------------------

    /**
     * 传入人员定义划分
     */
    public static final String MAJOR_HAZARD_SOURCE_TO_ADD_DANGEROUS_ID_TO_FRAGMENT_TYPE = "major_hazard_source_to_add_dangerous_id_fragment_type";

    /**
     * 传入人员定义划分
     */
    public static final String MAJOR_HAZARD_SOURCE_TO_ADD_DANGEROUS_NAME_TO_FRAGMENT_TYPE = "major_hazard_source_to_add_dangerous_name_fragment_type";

    /**
     * 传入检查分析模块
     */
    public static final String MAJOR_HAZARD_SOURCE_TO_CHECK_ANALYSE_TO_FRAGMENT_TYPE = "major_hazard_source_to_check_analyse_fragment_type";

    /**
     * 传入列表子项
     */
    public static final String MAJOR_HAZARD_SOURCE_TO_DETAIL_ENTITY_NAME = "major_hazard_source_to_detail_entity_name";

    /**
     * 传入列表子项ID
     */
    public static final String MAJOR_HAZARD_SOURCE_TO_DETAIL_ENTITY_ID = "major_hazard_source_to_detail_entity_id";

    /**
     * 传入列表子项STATUS
     */
    public static final String MAJOR_HAZARD_SOURCE_TO_DETAIL_ENTITY_STATUS = "major_hazard_source_to_detail_entity_status";

    /**
     * 传入功能跳转到新增页面
     */
    public static final String MAJOR_HAZARD_SOURCE_TO_ADD_DANGEROUS_TYPE_TO_DETAIL_TYPE = "major_hazard_source_to_add_dangerous_type_detail_type";

    /**
     * 传入功能跳转到新增页面
     */
    public static final String MAJOR_HAZARD_SOURCE_TO_ADD_DANGEROUS_TYPE_TO_DETAIL_TYPE_NAME = "major_hazard_source_to_add_dangerous_type_detail_type_name";

    /**
     * 功能模块到添加检查整改事件的对象
     */
    public static final String MAJOR_HAZARD_SOURCE_TO_CHECK_DETAIL_ENTITY = "major_hazard_source_to_check_detail_entity";

    /**
     * 功能模块到添加检查整改单位的对象
     */
    public static final String MAJOR_HAZARD_SOURCE_TO_CHECK_RECTIFICATION_SHEET_DETAIL_ENTITY = "major_hazard_source_to_check_rectification_sheet_detail_entity";

    /**
     * 传入时间
     */
    public static final String MAJOR_HAZARD_SOURCE_TO_SET_TIME = "major_hazard_source_to_set_time";

    /**
     * Result counterpart of MAJOR_HAZARD_SOURCE_TO_SET_TIME; its string adds _result, so the
     * outgoing time and the returned time use different keys.
     */
    public static final String MAJOR_HAZARD_SOURCE_TO_SET_TIME_RESULT = "major_hazard_source_to_set_time_result";
//----------------------------================>无员企业升降机＜<===========================================

    /**
     * 异常处置及颗粒放浓度列表跳转标识
     */
    public static final String RAISE_EXCESSIVE_TREATMENT_AND_PARTICULATE_CONCENTRATION = "raise_excessive_treatment_and_particulate_concentration";

    /**
     * 异常处置及颗粒放浓度详情页面数据传值标识
     */
    public static final String RAISE_EXCESSIVE_TREATMENT_AND_PARTICULATE_CONCENTRATION_DETAIL = "raise_excessive_treatment_and_particulate_concentration_detail";

    /**
     * 异常处置及颗粒放浓度列表标识
     */
    public static final String RAISE_EXCESSIVE_TREATMENT_AND_PARTICULATE_CONCENTRATION_LIST = "raise_excessive_treatment_and_particulate_concentration_list";

    /***
     * 底部管理人员异常处置及颗粒放浓度逾期列表标识
     */
    public static final String RAISE_EXCESSIVE_TREATMENT_AND_PARTICULATE_CONCENTRATION_LIST1 = "raise_excessive_treatment_and_particulate_concentration_list1";

    /**
     * 底部管理人员异常处置及颗粒放浓度未逾期列表标识
     */
    public static final String RAISE_EXCESSIVE_TREATMENT_AND_PARTICULATE_CONCENTRATION_LIST2 = "raise_excessive_treatment_and_particulate_concentration_list2";

    /**
     * 底部管理人员异常处置及颗粒放浓度完成列表标识
     */
    public static final String RAISE_EXCESSIVE_TREATMENT_AND_PARTICULATE_CONCENTRATION_LIST3 = "raise_excessive_treatment_and_particulate_concentration_list3";


    /**
     * 异常处置及颗粒浓度强制设备下其他处置措施Entity
     */
    public static final String RAISE_EXCESSIVE_TREATMENT_AND_PARTICULATE_CONCENTRATION_DETAIL_ENTITY = "raise_excessive_treatment_and_particulate_concentration_detail_entity";

    /**
     * 异常处置及颗粒浓度强制设备下其他处置措施id
     */
    public static final String RAISE_EXCESSIVE_TREATMENT_AND_PARTICULATE_CONCENTRATION_DETAIL_ID = "raise_excessive_treatment_and_particulate_concentration_detail_id";

    /**
     * 异常处置及颗粒浓度强制设备下其他处置措施imei
     */
    public static final String RAISE_EXCESSIVE_TREATMENT_AND_PARTICULATE_CONCENTRATION_DETAIL_IMEI = "raise_excessive_treatment_and_particulate_concentration_detail_imei";

    /**
     * 异常处置及颗粒浓度历史记录跳转标识
     */
    public static final String RAISE_EXCESSIVE_TREATMENT_AND_PARTICULATE_CONCENTRATION_HISTORY = "raise_excessive_treatment_and_particulate_concentration_history";

}
