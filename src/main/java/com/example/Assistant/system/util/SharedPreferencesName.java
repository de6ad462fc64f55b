/*
 * String keys under which the app stores values in SharedPreferences, such as the login record,
 * the user JSON, the session id, the permission set and cached menu and ad data. UserUtils and
 * TowerMomentDataActivity look values up by these names.
 */
package com.example.Assistant.system.util;

/**
 * 用于保存在SharedPreferences里面的key
 */

public class SharedPreferencesName {

    public static String LOGIN = "login";

    public static String USER = "user";

    public static String USER_PERMISSIONS = "user_permissions";

    public static String WORK_VOICE_STATE = "work_voice_state";

    /**
     * Key for the session id. UserUtils clears it before a re-login and then stores the id from
     * the login response; TowerMomentDataActivity sends it as the WEBSID form field.
     */
    public static String WEBSID ="websid";

    public static String TOKEN ="token";

    public static String LOGIN_SUCCESS ="loginSuccess";

    public static String MENU_DATA = "menu_data";
    public static String MENU_DELETE = "menu_delete";
    // 版本号
    public static String VERSION_CODE = "version_code";

    //记录登录过多少用户
    public static String USER_LOGIN_LIST = "user_login_list";

    //已打开
    public static String TURN_ON = "turn_on";
    //未打开
    public static String TURN_OFF = "turn_off";

    //联系人历史搜索记录
    public static String LINKMAN_HISTORICAL_SEARCH_RECORD = "linkman_historical_search_record";

    public static String ALLOFFICE = "allOffice";
    //菜单所有数据
    public static String MENU_ALLDATA = "menu_alldata";
    //定位或固定数据
    public static String MENU_OFFICEDATA = "menu_officedata";
    //资源数据
    public static String MENU_RESOURCEDATA = "menu_resourcedata";
    //场景与视频数据
    public static String MENU_SCENEDATA = "menu_scenedata";
    //保存顶部广告
    public static String AD_INFO = "ad_info";
    //保存当前显示第几个广告
    public static String AD_INFO_INDEX = "ad_info_index";
    //记住用户名
    public static String JZ_USER = "jz_user";
}
