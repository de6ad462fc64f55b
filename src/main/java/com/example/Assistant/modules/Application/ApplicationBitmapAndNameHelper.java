/*
 * Supplies the fixed content of several tile grids as parallel lists. Within one group, the icon,
 * name, introduction, text-color and target-activity methods each build a new ArrayList, and the
 * entry at index i of every list in that group describes the same tile. Any entry added, removed
 * or reordered must change at the same position in every list of its group, or tiles get the wrong
 * icon, text or target. Icons and colors are resource ids. Names are either literal strings or
 * string resource ids. Targets are Class objects. Every call allocates fresh lists, and no state
 * is kept between calls.
 */
package com.example.Assistant.modules.Application;

import android.annotation.SuppressLint;

import com.example.Assistant.R;
import com.example.Assistant.majorsourcesofrisk.activity.DangerousMainActivity;
import com.example.Assistant.modules.Application.appModule.Elevator.View.ElevatorHomeActivity;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.SecurityActivity;
import com.example.Assistant.modules.Application.appModule.Technicalmanagement.Activity.ConstructionCodeActivity;
import com.example.Assistant.modules.Application.appModule.Towercrane.View.TowercaraneEntranceActivity;
import com.example.Assistant.modules.Application.appModule.personcollection.FaceCollectionActivity;
import com.example.Assistant.modules.Application.appModule.suishoupai.view.PhotographActivity;
import com.example.Assistant.modules.Application.appModule.trumpet.BroadcastActivity;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.view.LcProjectHomeActivity;
import com.example.Assistant.raise.activity.RaiseProjectListActivity;
import com.example.Assistant.servicenamemanager.activity.ClassManagerActivity;
import com.example.Assistant.servicenamemanager.activity.LabourServiceNameBankActivity;
import com.example.Assistant.servicenamemanager.activity.LabourServiceNameCreditInvestigationLibActivity;
import com.example.Assistant.servicenamemanager.activity.LabourServiceNamePactActivity;
import com.example.Assistant.servicenamemanager.activity.LabourServiceNameThreeEduActivity;
import com.example.Assistant.servicenamemanager.activity.LabourServiceStatusManageActivity;
import com.example.Assistant.servicenamemanager.activity.PersonFaceCheckActivity;
import com.example.Assistant.servicenamemanager.activity.ProjectInfoActivity;
import com.example.Assistant.servicenamemanager.activity.RosterPersonInfoActivity;
import com.example.Assistant.servicenamemanager.activity.ServiceDataAnalyzeActivity;
import com.example.Assistant.servicenamemanager.activity.ServiceNameAttendanceActivity;
import com.example.Assistant.servicenamemanager.activity.ServiceNameRosterForPersonActivity;
import com.example.Assistant.servicenamemanager.activity.ServiceNameinvestigationActivity;
import com.example.Assistant.slagtruck.SlagTruckMainActivity;
import com.example.Assistant.synchronizationperson.SynchronizationPersonActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields, so any instance gives the same results and the methods can be called in any
 * order. The only contract between methods is the shared index order inside a group.
 */
public class ApplicationBitmapAndNameHelper {
    //region ApplicationFragmentAppTitleCommonUse图片
    public List<Integer> getApplicationFragmentAppTitleCommonUseListIcons() {
        // Common-use row with four icons. The index matches the names and activities methods
        // below: for example, index 2 gives the icon zhatuche_2, the name 渣土车 and the target
        // SlagTruckMainActivity.
        List<Integer> iconsList = new ArrayList<>();
        iconsList.add(R.mipmap.yangchen_2);//扬尘
        iconsList.add(R.mipmap.shiping_2); //视频
        iconsList.add(R.mipmap.zhatuche_2); //渣土车
        iconsList.add(R.mipmap.guangbo); //云台广播
        // The returned list is a new mutable ArrayList, so a caller that edits it affects only its
        // own copy and not later calls.
        return iconsList;
    }
    //endregion ApplicationFragmentAppTitleCommonUse图片
    //region ApplicationFragmentAppTitleCommonUse名称
    public List<String> getApplicationFragmentAppTitleCommonUseListNames() {
        // Names here are literal strings rather than string resources, so they do not go through
        // resource lookup. Their order must match the icon and activity lists of this row, four
        // entries each.
        List<String> namesList = new ArrayList<>();
        namesList.add("扬尘");//扬尘
        namesList.add("视频"); //视频
        namesList.add("渣土车"); //渣土车
        namesList.add("云台广播"); //云台广播
        return namesList;
    }
    //endregion ApplicationFragmentAppTitleCommonUse名称
    //region ApplicationFragmentAppTitleCommonUse点击事件跳转
    @SuppressLint("NewApi")
    public List<Class<?>> getApplicationFragmentAppTitleCommonUseListActivities() {
        // Targets are Class objects, not instances, so nothing is created or started here. Index 0
        // (扬尘) maps to RaiseProjectListActivity and index 3 (云台广播) maps to BroadcastActivity.
        List<Class<?>> activitiesList = new ArrayList<>();
        activitiesList.add(RaiseProjectListActivity.class);//扬尘
        activitiesList.add(LcProjectHomeActivity.class); //视频
        activitiesList.add(SlagTruckMainActivity.class); //渣土车
        activitiesList.add(BroadcastActivity.class); //云台广播
        return activitiesList;
    }
    //endregion ApplicationFragmentAppTitleCommonUse点击事件跳转
    //region ApplicationFragmentAppTitleSceneManage图片
    @SuppressLint("NonConstantResourceId")
    public List<Integer> getApplicationFragmentAppTitleSceneManageIcons() {
        // Scene-management grid with eight icons. The annotation only silences an Android lint
        // check about resource ids. Positions line up with the names and activities lists of this
        // group.
        List<Integer> iconsList = new ArrayList<>();
        iconsList.add(R.mipmap.zhiliang_2);//质量
        iconsList.add(R.mipmap.anquan_2); //安全
        iconsList.add(R.mipmap.taji_2); //塔机
        iconsList.add(R.mipmap.dianti_2); //电梯
        iconsList.add(R.mipmap.yunpan_2); //云盘
        iconsList.add(R.mipmap.gongzi_2); //清欠
        iconsList.add(R.mipmap.weixianyuan_2); //危险源
        iconsList.add(R.mipmap.suishoupai_2); //随手拍
        return iconsList;
    }
    //endregion ApplicationFragmentAppTitleSceneManage图片
    //region ApplicationFragmentAppTitleSceneManage名称
    public List<String> getApplicationFragmentAppTitleSceneManageNames() {
        // Eight names, index-aligned with the icons above. For example, index 4 is 云盘 beside
        // yunpan_2, and index 6 is 危险源 beside weixianyuan_2.
        List<String> namesList = new ArrayList<>();
        namesList.add("质量");//质量
        namesList.add("安全"); //安全
        namesList.add("塔机"); //塔机
        namesList.add("电梯"); //电梯
        namesList.add("云盘"); //云盘
        namesList.add("清欠"); //清欠
        namesList.add("危险源"); //危险源
        namesList.add("随手拍"); //随手拍
        return namesList;
    }
    //endregion ApplicationFragmentAppTitleSceneManage名称
    //region ApplicationFragmentAppTitleSceneManage点击事件跳转
    @SuppressLint("NewApi")
    public List<Class<?>> getApplicationFragmentAppTitleSceneManageActivities() {
        // Indices 0 (质量) and 1 (安全) both hold SecurityActivity, so the class alone cannot tell
        // those two tiles apart; only the position can. Index 5 (清欠) maps to
        // PersonFaceCheckActivity, and index 6 (危险源) maps to DangerousMainActivity.
        List<Class<?>> activitiesList = new ArrayList<>();
        activitiesList.add(SecurityActivity.class);//质量
        activitiesList.add(SecurityActivity.class); //安全
        activitiesList.add(TowercaraneEntranceActivity.class); //塔机
        activitiesList.add(ElevatorHomeActivity.class); //电梯
        activitiesList.add(ConstructionCodeActivity.class); //云盘
        activitiesList.add(PersonFaceCheckActivity.class);//清欠
        activitiesList.add(DangerousMainActivity.class); //危险源
        activitiesList.add(PhotographActivity.class); //随手拍
        return activitiesList;
    }
    //endregion ApplicationFragmentAppTitleSceneManage点击事件跳转
    //region ApplicationFragmentAppTitleMatterManage图片
    public List<Integer> getApplicationFragmentAppTitleMatterManageIcons() {
        // Matter-management grid with eight icons. Index 0 reuses anquan_2, the same icon the
        // scene-management list holds at index 1.
        List<Integer> iconsList = new ArrayList<>();
        iconsList.add(R.mipmap.anquan_2);//安全帽
        iconsList.add(R.mipmap.fanguangyi_2); //反光衣
        iconsList.add(R.mipmap.xiyan_2); //吸烟
        iconsList.add(R.mipmap.renyuanruqin_2); //人员入侵
        iconsList.add(R.mipmap.luomu_2); //螺母
        iconsList.add(R.mipmap.huoyan_2); //火焰
        iconsList.add(R.mipmap.yanwu_2); //烟雾
        iconsList.add(R.mipmap.luotu_2); //裸土
        return iconsList;
    }
    //endregion ApplicationFragmentAppTitleMatterManage图片
    //region ApplicationFragmentAppTitleMatterManage名称
    public List<String> getApplicationFragmentAppTitleMatterManageNames() {
        // Eight names aligned with the icon list. For example, index 7 is 裸土 beside luotu_2, and
        // index 3 is 人员入侵 beside renyuanruqin_2.
        List<String> namesList = new ArrayList<>();
        namesList.add("安全帽");//安全帽
        namesList.add("反光义"); //反光义
        namesList.add("吸烟"); //吸烟
        namesList.add("人员入侵"); //人员入侵
        namesList.add("螺母"); //螺母
        namesList.add("火焰"); //火焰
        namesList.add("烟雾"); //烟雾
        namesList.add("裸土"); //裸土
        return namesList;
    }
    //endregion ApplicationFragmentAppTitleMatterManage名称
    //region ApplicationFragmentAppTitleMatterManage点击事件跳转
    @SuppressLint("NewApi")
    public List<Class<?>> getApplicationFragmentAppTitleMatterManageActivities() {
        // Builds and returns a new list with no entries on every call.
        List<Class<?>> activitiesList = new ArrayList<>();
        return activitiesList;
    }
    //endregion ApplicationFragmentAppTitleMatterManage点击事件跳转

    //region personnelCollectionA名称

    /**
     * personnelCollectionA名称
     * 编码、文字顺序一一对应，禁止擅自打乱顺序、使用硬编码、顺序有变请更新编码;
     *
     * <li>文字顺序1,为人脸采集;</li>
     * <li>编码顺序1,为R.string.face_collection;</li>
     * <li>图片顺序1,为R.mipmap.face_acquisition;</li>
     * <li>功能简介顺序1,为R.string.face_collection_introduction;</li>
     * <li>......</li>
     */
    public List<Integer> getPersonnelCollectionItemName(){
        //名称;
        List<Integer> getPersonnelCollectionItemName = new ArrayList<>();
        //人脸采集;
        getPersonnelCollectionItemName.add(R.string.face_collection);
        //班组管理;
        getPersonnelCollectionItemName.add(R.string.personnel_collection_item_name_class_and_group_manager);
        //岗位管理;
        getPersonnelCollectionItemName.add(R.string.personnel_collection_item_name_job_manager);
        // Returns string resource ids, not text, so the caller must resolve them through resources
        // before display. There are three entries, and their order matches the icon, introduction
        // and text-color lists. Index 1 is therefore the class-and-group entry in all four lists.
        return getPersonnelCollectionItemName;
    }
    //endregion personnelCollectionA名称
    //region personnelCollectionA图片

    /**
     * 人员采集图标的set值
     */
    @SuppressLint("NonConstantResourceId")
    public List<Integer> getPersonnelCollectionItemIcon(){
        //图片;
        List<Integer> getPersonnelCollectionItemIcon = new ArrayList<>();
        //人脸采集;
        getPersonnelCollectionItemIcon.add(R.mipmap.face_acquisition);
        //班组管理;
        getPersonnelCollectionItemIcon.add(R.mipmap.class_group);
        //岗位管理;
        getPersonnelCollectionItemIcon.add(R.mipmap.post);
        // Three mipmap ids in the same order as the names, so index 2 pairs the post icon with the
        // job-management name resource.
        return getPersonnelCollectionItemIcon;
    }
    //endregion personnelCollectionA图片
    //region personnelCollectionA简介

    /**
     * 人员采集功能简介
     */
    public List<Integer> getPersonnelCollectionItemFunctionIntroduce() {
        //功能简介
        List<Integer> getPersonnelCollectionItemFunctionIntroduce = new ArrayList<>();
        //人脸采集;
        getPersonnelCollectionItemFunctionIntroduce.add(R.string.face_collection_introduction);
        //班组管理;
        getPersonnelCollectionItemFunctionIntroduce.add(R.string.personnel_collection_item_class_and_group_manager_introduction);
        //岗位管理;
        getPersonnelCollectionItemFunctionIntroduce.add(R.string.personnel_collection_item_job_manager_introduction);
        // Introduction string resource ids in the same three-entry order. Index 0 is
        // face_collection_introduction, which belongs to the face-collection entry.
        return getPersonnelCollectionItemFunctionIntroduce;
    }
    //endregion personnelCollectionA简介
    //region personnelCollectionA文字颜色

    /**
     * 人员采集文字颜色
     *     <li>编码1,R.color.personnel_collection_id_card_name_color;</li>
     *     <li>编码2,R.color.personnel_collection_class_and_department_name_color;</li>
     *     <li>编码3,R.color.personnel_collection_job_name_color;</li>
     *     <li>......;</li>
     *
     * @return {@link List<Integer>}
     */
    public List<Integer> getPersonnelCollectionItemNameTextColor(){
        //文字颜色;
        List<Integer> textColors = new ArrayList<>();
        // These are color resource ids, not ARGB values, so a caller must look them up before
        // applying them. Index n belongs to the entry at index n of the other personnel-collection
        // lists; for example, index 2 goes with the job-management name and the post icon.
        textColors.add(R.color.personnel_collection_id_card_name_color);
        textColors.add(R.color.personnel_collection_class_and_department_name_color);
        textColors.add(R.color.personnel_collection_job_name_color);
        return textColors;
    }
    //endregion personnelCollectionA文字颜色

    /**
     * 危险源页面左侧位置的图标的drawable。左右和中心位置保持在RecyclerView视图中一致。
     */
    public List<Integer> getDangerousManagerMainLeftDrawable() {
        // Four left-side icons for the dangerous-source page. Index i pairs with index i of the
        // center drawable and center text lists, so the three lists must stay four entries long
        // together.
        ArrayList<Integer> integerArrayList = new ArrayList<>();
        integerArrayList.add(R.mipmap.dangerous_title_one);
        integerArrayList.add(R.mipmap.dangerous_title_two);
        integerArrayList.add(R.mipmap.dangerous_title_three);
        integerArrayList.add(R.mipmap.dangerous_title_four);
        return integerArrayList;
    }

    /**
     * 危险源页面中间位置的图标的drawable。左右和中心位置保持在RecyclerView视图中一致。
     */
    public List<Integer> getDangerousManagerMainCenterDrawable() {
        // Center icons in the same four-entry order. Index 0 is dangerous_major_sources_of_risk
        // and index 3 is dangerous_basic_settings.
        ArrayList<Integer> integerArrayList = new ArrayList<>();
        integerArrayList.add(R.mipmap.dangerous_major_sources_of_risk);
        integerArrayList.add(R.mipmap.dangerous_audit_log);
        integerArrayList.add(R.mipmap.dangerous_analysis_report);
        integerArrayList.add(R.mipmap.dangerous_basic_settings);
        return integerArrayList;
    }

    /**
     * 危险源页面中间位置的文字。左右和中心位置保持在RecyclerView视图中一致。
     */
    public List<String> getDangerousManagerMainCenterText() {
        // Center labels as literal strings in the same order. Index 3 reads 风险类别 and sits beside
        // dangerous_basic_settings and dangerous_title_four.
        ArrayList<String> strings = new ArrayList<>();
        strings.add("重大危险源");
        strings.add("检查日志");
        strings.add("分析报告");
        strings.add("风险类别");
        return strings;
    }

    /**
     * 人员录入页面中的按钮对应的drawable。左右和中心位置保持在RecyclerView视图中一致。
     */
    @SuppressLint("NonConstantResourceId")
    public List<Integer> getServiceNameApplicationDrawable() {
        //region serviceNameApplicationLeft
        ArrayList<Integer> serviceNameApplicationLeft = new ArrayList<>();
        // Four icons for the buttons on this page. Index i matches the text, introduction and
        // activity lists that follow; for example, index 1 is
        // service_name_credit_investigation_lib.
        serviceNameApplicationLeft.add(R.mipmap.service_name_bank_card);
        serviceNameApplicationLeft.add(R.mipmap.service_name_credit_investigation_lib);
        serviceNameApplicationLeft.add(R.mipmap.service_name_pact);
        serviceNameApplicationLeft.add(R.mipmap.service_name_attendance_history);
        return serviceNameApplicationLeft;
        //endregion serviceNameApplicationLeft
    }

    /**
     * 人员录入页面中的按钮对应的text。左右和中心位置保持在RecyclerView视图中一致。
     */
    public List<String> getServiceNameApplicationText() {
        //region serviceNameApplicationCenter
        ArrayList<String> serviceNameApplicationCenter = new ArrayList<>();
        // Four button labels in the icon order. For example, index 2 is 用工合同 beside
        // service_name_pact, and index 1 is 征信库 beside the credit-investigation icon.
        serviceNameApplicationCenter.add("银行卡");
        serviceNameApplicationCenter.add("征信库");
        serviceNameApplicationCenter.add("用工合同");
        serviceNameApplicationCenter.add("考勤记录");
        return serviceNameApplicationCenter;
        //endregion serviceNameApplicationCenter
    }

    /**
     * 人员录入页面中的按钮对应的introduction。左右和中心位置保持在RecyclerView视图中一致。
     */
    public List<String> getServiceIntroductionApplicationText() {
        //region serviceIntroductionApplication
        ArrayList<String> serviceIntroductionApplication = new ArrayList<>();
        // Introductions in the same four-entry order. Index 3 is the attendance-record text that
        // sits under 考勤记录.
        serviceIntroductionApplication.add("上传、查看银行卡");
        serviceIntroductionApplication.add("不良行为管理");
        serviceIntroductionApplication.add("上传、查看合同");
        serviceIntroductionApplication.add("查看上工记录、流水");
        return serviceIntroductionApplication;
        //endregion serviceIntroductionApplication
    }

    /**
     * 人员录入页面中按钮对应的跳转activity
     */
    public List<Class<?>> getServiceActivityApplicationText() {
        //region serviceActivityApplication
        ArrayList<Class<?>> serviceActivityApplication = new ArrayList<>();
        // Target activity classes in the same order. Index 0 opens LabourServiceNameBankActivity
        // for 银行卡, and index 3 maps 考勤记录 to RosterPersonInfoActivity.
        serviceActivityApplication.add(LabourServiceNameBankActivity.class);
        serviceActivityApplication.add(LabourServiceNameCreditInvestigationLibActivity.class);
        serviceActivityApplication.add(LabourServiceNamePactActivity.class);
        serviceActivityApplication.add(RosterPersonInfoActivity.class);
        return serviceActivityApplication;
        //endregion serviceActivityApplication
    }

    /**
     * Ten icons for the labour real-name screen. Their order must stay in step with the title,
     * introduction and activity lists below, which are also ten entries long; one insertion here
     * without the others shifts every later tile.
     */
    public List<Integer> getLabourServiceNameApplicationIcon() {
        /**
         * 劳务实名制界面图标。
         * <li>顺序1,为人员录入icon=R.mipmap.person_collection;</li>
         * <li>顺序2,为班组管理icon=R.mipmap.class_manager;</li>
         * <li>顺序3,为花名册icon=R.mipmap.laowu_huamingce;</li>
         * <li>顺序4,为考勤记录icon=R.mipmap.laowu_kaoqin;</li>
         * <li>顺序5,为安全教育icon=R.mipmap.safe_edu;</li>
         * <li>顺序6,为征信库icon=R.mipmap.laowu_zhengxin;</li>
         * <li>顺序7,为数据分析icon=R.mipmap.laowu_shuju;</li>
         * <li>顺序8,为人员同步icon=R.mipmap.labour_service_name_sync;</li>
         * <li>顺序9,为人员状态icon=R.mipmap.person_status;</li>
         * <li>顺序10,为项目设置icon=R.mipmap.project_set;</li>
         * <li>......</li>
         */
        List<Integer> getLabourServiceNameApplicationIcon = new ArrayList<>();
        // Index 0 here, person_collection, pairs with the title 人员录入 and the target
        // FaceCollectionActivity.
        getLabourServiceNameApplicationIcon.add(R.mipmap.person_collection);
        getLabourServiceNameApplicationIcon.add(R.mipmap.class_manager);
        getLabourServiceNameApplicationIcon.add(R.mipmap.laowu_huamingce);
        getLabourServiceNameApplicationIcon.add(R.mipmap.laowu_kaoqin);
        getLabourServiceNameApplicationIcon.add(R.mipmap.safe_edu);
        getLabourServiceNameApplicationIcon.add(R.mipmap.laowu_zhengxin);
        getLabourServiceNameApplicationIcon.add(R.mipmap.laowu_shuju);
        getLabourServiceNameApplicationIcon.add(R.mipmap.labour_service_name_sync);
        getLabourServiceNameApplicationIcon.add(R.mipmap.person_status);
        getLabourServiceNameApplicationIcon.add(R.mipmap.project_set);
        // The list is complete at ten entries, from index 0 (person_collection) to index 9
        // (project_set).
        return getLabourServiceNameApplicationIcon;
    }

    /**
     * 劳务实名制界面每个item的标题
     */
    public List<String> getLabourServiceNameApplicationTitle() {
        // Ten literal titles in the same order as the icons. For example, index 7 is 人员同步 beside
        // labour_service_name_sync, and index 9 is 项目设置 beside project_set.
        List<String> labourServiceNameApplicationTitle = new ArrayList<>();
        labourServiceNameApplicationTitle.add("人员录入");
        labourServiceNameApplicationTitle.add("班组管理");
        labourServiceNameApplicationTitle.add("花名册");
        labourServiceNameApplicationTitle.add("考勤记录");
        labourServiceNameApplicationTitle.add("安全教育");
        labourServiceNameApplicationTitle.add("征信库");
        labourServiceNameApplicationTitle.add("数据分析");
        labourServiceNameApplicationTitle.add("人员同步");
        labourServiceNameApplicationTitle.add("人员状态");
        labourServiceNameApplicationTitle.add("项目设置");
        return labourServiceNameApplicationTitle;
    }

    /**
     * 劳务实名制界面每个item的主框内文字介绍。
     *
     * <li>顺序1,为人员录入introduction="劳务人员人脸、身份证、银行卡信息录入";</li>
     * <li>顺序2,为班组管理introduction="班组、人员信息管理入口";</li>
     * <li>顺序3,为花名册introduction="花名册、人员信息管理入口";</li>
     * <li>顺序4,为考勤记录introduction="上下班考勤记录轻松查询";</li>
     * <li>顺序5,为安全教育introduction="三级安全教育、培训";</li>
     * <li>顺序6,为征信库introduction="不良行为记录、黑名单管理";</li>
     * <li>顺序7,为数据分析introduction="数据图标一体化、轻松预览";</li>
     * <li>顺序8,为人员同步introduction="快速同步未上传至建委平台人员";</li>
     * <li>顺序9,为人员状态introduction="查询劳务人员在省厅库的上传状态";</li>
     * <li>顺序10,为项目设置introduction="设置项目基本信息、劳务工资专户";</li>
     * <li>......</li>
     */
    public List<String> getLabourServiceNameApplicationIntroduction() {
        // Ten introduction strings, index-aligned with the titles and icons.
        List<String> labourServiceNameApplicationIntroduction = new ArrayList<>();
        labourServiceNameApplicationIntroduction.add("劳务人员人脸、身份证、银行卡信息录入");
        labourServiceNameApplicationIntroduction.add("班组、人员信息管理入口");
        labourServiceNameApplicationIntroduction.add("花名册、人员信息管理入口");
        labourServiceNameApplicationIntroduction.add("上下班考勤记录轻松查询");
        labourServiceNameApplicationIntroduction.add("三级安全教育、培训");
        labourServiceNameApplicationIntroduction.add("不良行为记录、黑名单管理");
        labourServiceNameApplicationIntroduction.add("数据图标一体化、轻松预览");
        labourServiceNameApplicationIntroduction.add("快速同步未上传至建委平台人员");
        labourServiceNameApplicationIntroduction.add("查询劳务人员在省厅库的上传状态");
        labourServiceNameApplicationIntroduction.add("设置项目基本信息、劳务工资专户");
        return labourServiceNameApplicationIntroduction;
    }

    /**
     * 劳务实名制每个item的主框点击跳转的activity。与getLabourServiceNameApplicationIntroduction和getLabourServiceNameApplicationTitle一一对应.
     */
    public List<Class<?>> getLabourServiceNameApplicationActivity() {
        // Ten target classes, where position i opens the screen for title i. For example, index 7
        // (人员同步) maps to SynchronizationPersonActivity and index 9 (项目设置) maps to
        // ProjectInfoActivity.
        List<Class<?>> labourServiceNameApplicationActivity = new ArrayList<>();
        labourServiceNameApplicationActivity.add(FaceCollectionActivity.class);
        labourServiceNameApplicationActivity.add(ClassManagerActivity.class);
        labourServiceNameApplicationActivity.add(ServiceNameRosterForPersonActivity.class);
        labourServiceNameApplicationActivity.add(ServiceNameAttendanceActivity.class);
        labourServiceNameApplicationActivity.add(LabourServiceNameThreeEduActivity.class);
        labourServiceNameApplicationActivity.add(ServiceNameinvestigationActivity.class);
        labourServiceNameApplicationActivity.add(ServiceDataAnalyzeActivity.class);
        labourServiceNameApplicationActivity.add(SynchronizationPersonActivity.class);
        labourServiceNameApplicationActivity.add(LabourServiceStatusManageActivity.class);
        labourServiceNameApplicationActivity.add(ProjectInfoActivity.class);
        return labourServiceNameApplicationActivity;
    }
}
