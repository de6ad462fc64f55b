/*
 * Declares the Retrofit HTTP endpoints used by the measuring, image, safety-inspection,
 * quality-inspection and report screens, each returning an rx.Observable that the Retrofit call
 * adapter turns into a request when subscribed. The measuring calls narrow step by step:
 * statistics, then the building list, then a building's floors, then a floor's measure types, then
 * one type's data by id, then saving a point and paging its history with count and current. Calls
 * under /a/mobile pass a token form field, calls under /lwbuilding_record pass a WEBSID form field
 * instead, and the body-carrying calls send a Cookie header with a caller-built RequestBody.
 * Quality endpoints repeat the safety ones under an extra /l/q segment and reuse the same response
 * types.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.http;

import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.DeleteCheckItemBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.check.CheckBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.creatcheck.CreateCheckItemBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.creatcheck.LinkmanBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.creatcheck.LinkmanData;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.CreateSecurityCheckBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.CreateSecurityCheckItemBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.CreateSecurityCheckScreenBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.CreateSecuritySxbean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.CreateSecurityZgBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.SecInfo;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.SecReList;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.SecurityTree;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.SecurityZg;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createUnread.CreateUnreadBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createUnread.SecurityBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createseccheck.CreateSecCheckBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createsecurity.CreateSecurityBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createsecurity.uList;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.floor_infobean.ItemFloorInfoBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.main_floor_bean.ListFloorBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_card.MeasuringCardBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_main.MeasureListHistoryBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_main.MeasuringBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_markbean.AddMarkBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.next_floor_bean.NextFloorBean;
import com.example.Assistant.modules.Application.appModule.suishoupai.model.bean.ImageUrlBean;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Package-private, so only classes in this package can pass it to Retrofit.create; that Retrofit
 * instance must register an RxJava 1 call adapter for the Observable return types and a converter
 * able to build every bean named here. All paths start with a slash, so Retrofit resolves each one
 * against the host of the base URL and drops any path the base URL carries. Because of this, the
 * /a/mobile, /lwbuilding_record and /api groups must live on the same host.
 */
interface RequestOnlineService {


    //测量人员相关接口
    @FormUrlEncoded
    @POST("/a/mobile/zhgdMobileDeviceMeasure/measureStatistics")
    Observable<MeasuringBean> getMeasuringBean(
            @Field("token") String token
    );

    /**
     * Sends only the token and parses the reply as ListFloorBean, the first level of the measuring
     * overview. Its building value is what the caller passes to getNextFloorBean to drill down one
     * level.
     */
    @FormUrlEncoded
    @POST("/a/mobile/zhgdMobileDeviceMeasure/firstTotalView")
    Observable<ListFloorBean> getListFloorBean(
            @Field("token") String token
    );

    @FormUrlEncoded
    @POST("/a/mobile/zhgdMobileDeviceMeasure/totalViewData")
    Observable<NextFloorBean> getNextFloorBean(
            @Field("token") String token,
            @Field("building") String building,
            @Field("officeId") String officeId
    );

    @FormUrlEncoded
    @POST("/a/mobile/zhgdMobileDeviceMeasure/getMeasureType")
    Observable<MeasuringCardBean> getMesuringCardBean(
            @Field("token") String token,
            @Field("building") String building,
            @Field("floor") String floor,
            @Field("officeId") String officeId
    );

    /**
     * Fetches the data of one measure type by its id, parsed as ItemFloorInfoBean. The same path
     * is also declared by getMeasuringFloorBottom, so what reaches the server depends only on
     * which fields are sent, and what the caller gets depends only on which bean the converter is
     * asked to fill.
     */
    @FormUrlEncoded
    @POST("/a/mobile/zhgdMobileDeviceMeasure/getMeasureTypeDate")
    Observable<ItemFloorInfoBean> getFloorInfoBean(
            @Field("token") String token,
            @Field("id") String id
    );

    /**
     * Posts to the same getMeasureTypeDate path as getFloorInfoBean but sends building and floor
     * instead of id, and maps the reply onto MeasuringCardBean. A change to that endpoint's
     * response shape therefore has to be checked against both beans. The closing parenthesis sits
     * on the last parameter line, unlike the other methods.
     */
    @FormUrlEncoded
    @POST("/a/mobile/zhgdMobileDeviceMeasure/getMeasureTypeDate")
    Observable<MeasuringCardBean> getMeasuringFloorBottom(
            @Field("token") String token,
            @Field("building") String building,
            @Field("floor") String floor);

    /**
     * Saves one measuring record as seven form fields, all plain strings, so numeric readings such
     * as flatness and vertical must be formatted by the caller before the call. The id key is the
     * same one that getFloorInfoBean and listMeasureHistory send. The status key also works as the
     * filter field in listMeasureHistory. Any argument passed as null is left out of the form
     * rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/a/mobile/zhgdMobileDeviceMeasure/saveMeasureHistory")
    Observable<AddMarkBean> sendMesuringPoint(
            @Field("token") String token,
            @Field("id") String id,
            @Field("status") String status,
            @Field("section") String section,
            @Field("flatness") String flatness,
            @Field("vertical") String vertical,
            @Field("houseType") String houseType
    );

    //新增测量的历史纪录查看
    @FormUrlEncoded
    @POST("/a/mobile/zhgdMobileDeviceMeasure/listMeasureHistory")
    Observable<CreateUnreadBean<MeasureListHistoryBean>> listMeasureHistory(
            @Field("token") String token,
            @Field("id") String id,
            @Field("count") int count,
            @Field("current") int current,
            @Field("status") String status
    );


    //新增图片查看大图
    @FormUrlEncoded
    @POST("/a/mobile/zhgdMobileImage/getAllImage")
    Observable<ImageUrlBean>getImageUriBean(
            @Field("token") String token
    );

    //安全整改统计
    @FormUrlEncoded
    @POST("/lwbuilding_record/l/secure/secRect/rectCount")
    Observable<SecurityBean>rectificationRecord(
            @Field("WEBSID") String WEBSID
    );

    //新增：安全检查目录表
    @FormUrlEncoded
    @POST("/lwbuilding_record/l/secure/secTree/treeList")
    Observable<CreateSecurityZgBean<SecurityTree>>getSecurityBean2(
            @Field("WEBSID")String WEBSID
    );

    //创建：安全检查新增安全检查
    @FormUrlEncoded
    @POST("/lwbuilding_record/l/secure/secInfo/addInfo")
    Observable<CreateSecurityBean<List<uList>>>getSecurityBean(
            @Field("WEBSID")String WEBSID,
            @Field("officeId")String officeId
    );

    //创建：创建安全检查点
    @FormUrlEncoded
    @POST("/lwbuilding_record/l/secure/secTree/modifyOrSave")
    Observable<CreateCheckItemBean>createCheckItemBean(
            @Field("WEBSID")String WEBSID,
            @Field("name")String name
    );

    //创建：删除安全检查点
    @FormUrlEncoded
    @POST("/lwbuilding_record/l/secure/secTree/del")
    Observable<DeleteCheckItemBean>deleteCheckItemBean(
            @Field("WEBSID")String WEBSID,
            @Field("id")String ID
    );

    //创建：提交安全检查 带图片
    @POST("/lwbuilding_record/l/secure/saveAppDanInfo")
    Observable<CreateSecCheckBean>getSecurityCheckBean(
            @Header("Cookie") String mJSESSIONID,
            @Body RequestBody params
    );
    //安全检查列表
    @FormUrlEncoded
    @POST("/lwbuilding_record/l/secure/secInfo/infoList")
    Observable<CreateSecurityCheckBean<List<SecInfo>>>createSecInfoBean(
      @Field("WEBSID")String WEBSID,
      @Field("pageNum")String pageNum,
      @Field("searchName")String searchName
    );
    //安全检查筛选
    @FormUrlEncoded
    @POST("/lwbuilding_record/l/secure/secInfo/infoFilter")
    Observable<CreateSecuritySxbean<SecReList>>createSecInfoSearchBean(
            @Field("WEBSID")String WEBSID,
            @Field("beginDate")String beginDate,
            @Field("endDate")String endDate,
            @Field("treeId")String treeId,
            @Field("result")String result,
            @Field("rectStatus")String rectStatus

    );
    //安全检查整改状态
    @FormUrlEncoded
    @POST("/lwbuilding_record/l/secure/secRect/rectList")
    Observable<CreateSecurityZgBean<SecurityZg>>createSeczgInfoBean(
            @Field("WEBSID")String WEBSID,
            @Field("pageNum")String pageNum,
            @Field("searchName")String searchName,
            @Field("rectStatus")String rectStatus
    );
    //安全检查发送人员列表
    @FormUrlEncoded
    @POST("/lwbuilding_record/l/secure/secInfo/getCheckSendUserList")
    Observable<LinkmanBean<LinkmanData>>createUserlistBean(
            @Field("WEBSID")String WEBSID,
            @Field("id")String id
    );
    //安全检查查询
    @FormUrlEncoded
    @POST("/lwbuilding_record/l/secure/secInfo/infoForm")
    Observable<CreateSecurityCheckItemBean>createSecurityCheckItemBean(
            @Field("WEBSID")String WEBSID,
            @Field("id")String pubId
    );
    //发送整改
    @POST("/lwbuilding_record/l/secure/secRects/rectsSave")
    Observable<CreateSecCheckBean>createSecRects(
            @Header("Cookie") String mJSESSIONID,
            @Body RequestBody params
    );
    //整改复查
    @POST("/lwbuilding_record/l/secure/secReview/updateOrSave")
    Observable<CreateSecCheckBean>createSecReview(
            @Header("Cookie") String mJSESSIONID,
            @Body RequestBody params
    );
    //上传安全检查
    @POST("/lwbuilding_record/l/secure/secInfo/uploadFile")

    Observable<CreateSecCheckBean>createSecCheckBean(
            @Header("Cookie") String mJSESSIONID,
            @Body RequestBody params
    );
    //--------------------------------------------------------------------------
    //安全检查详情
        @FormUrlEncoded
        @POST("/a/mobile/zhgdMobileSec/secInfo")
        Observable<CreateUnreadBean<SecInfo>>createSecInfo(
                @Field("token") String token,
                @Field("id") String id
        );


    //安全检查列表
    @FormUrlEncoded
    @POST("/a/mobile/zhgdMobileSec/infoList")
    Observable<CheckBean>getCheckBean(
            @Field("token") String token
    );

    //质量检查列表
    @FormUrlEncoded
    @POST("/lwbuilding_record/l/q/secure/secInfo/infoList")
    Observable<CreateSecurityCheckBean<List<SecInfo>>>createQualityInfoBean(
            @Field("WEBSID")String WEBSID,
            @Field("pageNum")String pageNum,
            @Field("searchName")String searchName
    );
    //质量检查筛选
    @FormUrlEncoded
    @POST("/lwbuilding_record/l/q/secure/secInfo/infoFilter")
    Observable<CreateSecurityCheckScreenBean<List<SecInfo>>>createQualityInfoSearchBean(
            @Field("WEBSID")String WEBSID,
            @Field("beginDate")String beginDate,
            @Field("endDate")String endDate,
            @Field("treeId")String treeId,
            @Field("result")String result,
            @Field("rectStatus")String rectStatus

    );
    /**
     * Fetches one quality check by id with the token field, mirroring createSecInfo under
     * zhgdMobileQuality. It parses into the same CreateUnreadBean<SecInfo> wrapper, so quality
     * detail screens can reuse the safety detail model. Unlike the other quality calls below, it
     * authenticates with token rather than WEBSID.
     */
    @FormUrlEncoded
    @POST("/a/mobile/zhgdMobileQuality/qualityInfo")
    Observable<CreateUnreadBean<SecInfo>> createQualityInfo(
            @Field("token") String token,
            @Field("id") String id
    );
//----------------------------------质量-----------
    //新增：质量检查目录表
    @FormUrlEncoded
    @POST("/lwbuilding_record/l/q/secure/secTree/treeList")
    Observable<CreateSecurityZgBean<SecurityTree>>getQualityCheckBean2(
            @Field("WEBSID")String WEBSID
    );

    //创建：新增质量检查
    @FormUrlEncoded
    @POST("/lwbuilding_record/l/q/secure/secInfo/addInfo")
    Observable<CreateSecurityBean<List<uList>>>getQualityBean(
            @Field("WEBSID")String WEBSID,
            @Field("officeId")String officeId
    );

    //创建：新增质量检查
    @FormUrlEncoded
    @POST("/lwbuilding_record/l/q/secure/secInfo/addInfo")
    Observable<CreateSecurityBean<List<uList>>>getQualityCheckBean(
            @Field("WEBSID")String WEBSID,
            @Field("officeId")String officeId
    );

    //创建：创建质量检查点
    @FormUrlEncoded
    @POST("/lwbuilding_record/l/q/secure/secTree/modifyOrSave")
    Observable<CreateCheckItemBean>createCheckQualityItemBean(
            @Field("WEBSID")String WEBSID,
            @Field("name")String name
    );

    //创建：删除质量检查点
    @FormUrlEncoded
    @POST("/lwbuilding_record/l/q/secure/secTree/del")
    Observable<DeleteCheckItemBean>deleteQualityCheckItemBean(
            @Field("WEBSID")String WEBSID,
            @Field("id")String ID
    );
    //质量整改统计
    @FormUrlEncoded
    @POST("/lwbuilding_record/l/q/secure/secRect/rectCount")
    Observable<SecurityBean>rectificationRecordQuality(
            @Field("WEBSID") String WEBSID
    );
    //质量查询
    @FormUrlEncoded
    @POST("/lwbuilding_record/l/q/secure/secInfo/infoForm")
    Observable<CreateSecurityCheckItemBean>createQualityCheckItemBean(
            @Field("WEBSID")String WEBSID,
            @Field("id")String pubId
    );
    //发送质量消息
    @POST("/lwbuilding_record/l/q/secure/secInfo/uploadFile")

    Observable<CreateSecCheckBean> createQualityCheckBean(

            @Header("Cookie") String mJSESSIONID,
            @Body RequestBody params
    );

    //质量整改列表查询
    @FormUrlEncoded
    @POST("/lwbuilding_record/l/q/secure/secRect/rectList")
    Observable<CreateSecurityZgBean<SecurityZg>>createSeczgQInfoBean(
            @Field("WEBSID")String WEBSID,
            @Field("pageNum")String pageNum,
            @Field("searchName")String searchName,
            @Field("rectStatus")String rectStatus
    );
    //质量整改复查
    @POST("/lwbuilding_record/l/q/secure/secReview/updateOrSave")
    Observable<CreateSecCheckBean>createQualitycReview(
            @Header("Cookie") String mJSESSIONID,
            @Body RequestBody params
    );
    //质量整改发送
    @POST("/lwbuilding_record/l/q/secure/secRects/rectsSave")
    Observable<CreateSecCheckBean>createQualityRects(
            @Header("Cookie") String mJSESSIONID,
            @Body RequestBody params
    );
    //报料
    @FormUrlEncoded
    @POST("/api/index.php?m=mobile&method=i_report")
    Observable<MeasuringCardBean>reportSubmit(
            @Field("Reported_linkman") String Reported_linkman,
            @Field("Reporter_tel") String Reporter_tel,
            @Field("Reported_name") String Reported_name,
            @Field("Reported_place") String Reported_place,
            @Field("Reported_company") String Reported_company,
            @Field("Reported_post") String Reported_post,
            @Field("Reported_info") String Reported_info
    );

}
