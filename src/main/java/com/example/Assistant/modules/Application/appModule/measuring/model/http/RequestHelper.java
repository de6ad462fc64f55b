/*
 * Wraps the Retrofit interface RequestOnlineService behind one shared helper, so that each request
 * comes back as an RxJava Observable. That Observable is already set to run its work on a new
 * background thread and to deliver results on the Android main thread. Callers get the helper from
 * getInstance, call a method with the request's arguments, then subscribe. Each method builds a
 * fresh Retrofit instance from one static builder that holds the base address, a Gson converter
 * and the RxJava call adapter. A few full endpoint addresses are also exposed as static strings
 * built from the same base address.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.http;

import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.DeleteCheckItemBean;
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
import com.google.gson.Gson;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.GsonConverterFactory;
import retrofit2.Retrofit;
import retrofit2.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//Observable:被观察者；
//Observer:观察者；
//subscribe:订阅；
//事件：:Observer可以被订阅Observable，Observable通过调用Observer的方法通知Observer

public class RequestHelper {

    /**
     * This is the base address for all requests, and Retrofit requires it to end with a slash so
     * that relative paths resolve beneath it. It is declared before builder and the URL strings
     * because static fields initialise in textual order. If it were moved below them, they would
     * see it as null.
     */
    private static String baseUrl = "http://server.example/";
    private static Retrofit.Builder builder = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(new Gson()))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .baseUrl(baseUrl);
    /**
     * These full addresses are built by plain string concatenation with baseUrl, so changing
     * baseUrl moves them too. They are public so that other classes can read them directly instead
     * of going through a service method.
     */
    public static String url = baseUrl + "a/mobile/zhgdMobileSec/getPhoto";
    public static String uploadImage = baseUrl + "a/mobile/zhgdMobileDeviceMeasure/uploadImage";
    public static String showMeasureTypeImage = baseUrl + "a/mobile/zhgdMobileDeviceMeasure/showMeasureTypeImage";
    public static String photourl = baseUrl + "lwbuilding_record/l/secure/secInfo/showPic";

    /**
     * The single helper instance, created lazily by getInstance and then reused.
     */
    private static RequestHelper mInstance;

    /**
     * Builds a new Retrofit from the shared builder on every call and asks it for an
     * implementation of the given interface, so no service object is cached between requests.
     * Every public method below goes through here with RequestOnlineService.
     */
    private <S> S getService(Class<S> service) {
        return builder.build().create(service);
    }

    /**
     * Creates the helper the first time it finds mInstance null, and returns that same object on
     * later calls.
     */
    public static RequestHelper getInstance() {
        if (mInstance == null) {
            synchronized (RequestHelper.class) {
                mInstance = new RequestHelper();
            }
        }
        return mInstance;
    }

    /**
     * This is the pattern for every request method below. subscribeOn(Schedulers.newThread())
     * starts a new thread for each subscription, and the HTTP call runs there.
     * observeOn(AndroidSchedulers.mainThread()) hands results and errors back to the Android main
     * thread, so subscribers can touch views. Nothing is sent until someone subscribes, and
     * subscribing twice sends the request twice.
     */
    public Observable<MeasuringBean> getMeasuringBean(String token) {
        return getService(RequestOnlineService.class).getMeasuringBean(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Forwards token, building and officeId unchanged and in that order to the service method of
     * the same name.
     */
    public Observable<NextFloorBean> getNextFloorBean(String token, String building, String officeId) {
        return getService(RequestOnlineService.class).getNextFloorBean(token, building, officeId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ListFloorBean> getListFloorBean(String token) {
        return getService(RequestOnlineService.class).getListFloorBean(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ItemFloorInfoBean> getFloorInfoBean(String token, String id) {
        return getService(RequestOnlineService.class).getFloorInfoBean(token, id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Calls the service method spelled getMesuringCardBean, which is named differently from this
     * helper, so a search for one name will not find the other.
     */
    public Observable<MeasuringCardBean> getMeasuringCardBean(String token, String building, String floor, String officeId) {
        return getService(RequestOnlineService.class).getMesuringCardBean(token, building, floor, officeId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //测量信息传值
    public Observable<AddMarkBean> sendMesuringPoint(String token, String id, String status, String section, String flatness, String vertical, String houseType) {
        // Sends the seven values of one measured point in the fixed order token, id, status,
        // section, flatness, vertical, houseType. All seven are Strings, so swapping two arguments
        // still compiles but sends the values in the wrong slots.
        return getService(RequestOnlineService.class).sendMesuringPoint(token, id, status, section, flatness, vertical, houseType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //根据图片id获取到图片url
    public Observable<ImageUrlBean> getImageUrlBean(String token) {
        // Passes its single argument to the service method getImageUriBean, whose name differs
        // from this helper's by one letter.
        return getService(RequestOnlineService.class).getImageUriBean(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CreateUnreadBean<MeasureListHistoryBean>> listMeasureHistory(String token, String id, int count, int current, String status) {
        // Requests measuring history, sending count and current as ints alongside id and status.
        // The result wraps a MeasureListHistoryBean whose historyList holds the rows and whose
        // current value the caller can read back.
        return getService(RequestOnlineService.class).listMeasureHistory(token, id, count, current, status)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CreateSecurityBean<List<uList>>> getSecurityBean(String keyword,String id) {
        // Forwards keyword and id unchanged and in that order.
        return getService(RequestOnlineService.class).getSecurityBean(keyword,id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<SecurityBean> rectificationRecordBean(String id) {
        return getService(RequestOnlineService.class).rectificationRecord(id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
    // 安全检查
    public Observable<CreateSecurityBean<List<uList>>> getCheckBean(String keyword,String id) {
        // Calls the same service method, getSecurityBean, with the same arguments as
        // getSecurityBean above, so both helpers send an identical request and differ only in
        // name.
        return getService(RequestOnlineService.class).getSecurityBean(keyword,id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<CreateSecurityZgBean<SecurityTree>> getCheckBean2(String id) {
        // Fetches by id alone, and the result is a CreateSecurityZgBean wrapping a SecurityTree,
        // the same shape that getQualityCheckBean2 returns for the quality side.
        return getService(RequestOnlineService.class).getSecurityBean2(id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<CreateCheckItemBean> createCheckItemBean(String first,String second) {
        // Passes first and second positionally to createCheckItemBean, and the result type differs
        // from the CreateSecurityCheckItemBean returned by createSecurityCheckItemBean.
        return getService(RequestOnlineService.class).createCheckItemBean(first,second)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DeleteCheckItemBean> deleteCheckItemBean(String first,String second) {
        // Passes first and second positionally, and deleteQualityCheckItemBean is the quality
        // counterpart with the same shape.
        return getService(RequestOnlineService.class).deleteCheckItemBean(first,second)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CreateSecCheckBean> createSecCheck(String first,RequestBody body) {
        // Sends a prepared okhttp RequestBody as it is, so the caller sets its content type and
        // encoding, and first is forwarded as the other argument.
        return getService(RequestOnlineService.class).createSecCheckBean(first,body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<CreateSecCheckBean> createSecuCheck(String first, RequestBody body) {
        // Has the same argument shape and result type as createSecCheck but calls a different
        // service method, getSecurityCheckBean.
        return getService(RequestOnlineService.class).getSecurityCheckBean(first,body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<CreateSecurityCheckBean<List<SecInfo>>> createSecInfo(String first,String second,String third) {
        // This is the three-string overload of createSecInfo. The two-string overload below calls
        // a different service method and returns CreateUnreadBean<SecInfo>, so the number of
        // arguments decides which request is sent.
        return getService(RequestOnlineService.class).createSecInfoBean(first,second,third)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<CreateSecurityZgBean<SecurityZg>> createSecZgInfo(String first,String second,String third,String fourth) {
        // Takes the same four strings and has the same result type as createSecQZgInfo, but it
        // calls createSeczgInfoBean instead of createSeczgQInfoBean.
        return getService(RequestOnlineService.class).createSeczgInfoBean(first,second,third,fourth)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CreateSecurityZgBean<SecurityZg>> createSecQZgInfo(String first,String second,String third,String fourth) {
        // Calls createSeczgQInfoBean with its four strings in the order given.
        return getService(RequestOnlineService.class).createSeczgQInfoBean(first,second,third,fourth)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CreateSecurityCheckItemBean> createSecurityCheckItemBean(String first,String second) {
        // Forwards two positional strings, and the result is CreateSecurityCheckItemBean rather
        // than the CreateCheckItemBean of createCheckItemBean.
        return getService(RequestOnlineService.class).createSecurityCheckItemBean(first,second)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CreateSecCheckBean> createSecRects(String first,RequestBody body) {
        // The RequestBody is passed through unchanged, with the same argument shape as
        // createSecReview but a different service method.
        return getService(RequestOnlineService.class).createSecRects(first,body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CreateSecCheckBean> createSecReview(String first,RequestBody body) {
        // The RequestBody is passed through unchanged to createSecReview.
        return getService(RequestOnlineService.class).createSecReview(first,body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CreateSecuritySxbean<SecReList>> createSecInfoSearch(String first,String second,String third,String fourth,String fifth,String sixth) {
        // Passes six positional strings straight through to createSecInfoSearchBean. They all
        // share one type, so their order at the call site is the only thing tying each value to
        // its parameter.
        return getService(RequestOnlineService.class).createSecInfoSearchBean(first,second,third,fourth,fifth,sixth)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CreateUnreadBean<SecInfo>> createSecInfo(String first,String second) {
        // This is the two-string overload of createSecInfo, which returns a single SecInfo wrapped
        // in CreateUnreadBean instead of a list.
        return getService(RequestOnlineService.class).createSecInfo(first,second)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 质量检查
    public Observable<CreateSecurityBean<List<uList>>> getQualityBean(String keyword,String id) {
        // The quality counterpart of getSecurityBean, with the same arguments and result type but
        // its own service method. Unlike getCheckBean, it does not reuse the security request.
        return getService(RequestOnlineService.class).getQualityBean(keyword,id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<SecurityBean> rectificationRecordQualityBean(String id) {
        // Takes only an id and calls rectificationRecordQuality, returning the same SecurityBean
        // type as rectificationRecordBean.
        return getService(RequestOnlineService.class).rectificationRecordQuality(id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<CreateSecurityCheckBean<List<SecInfo>>> createQualityInfo(String first,String second,String third) {
        // Forwards three positional strings and returns a list of SecInfo, the same shape as the
        // three-string createSecInfo.
        return getService(RequestOnlineService.class).createQualityInfoBean(first,second,third)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<CreateSecurityCheckItemBean> createQualityCheckItemBean(String first,String second) {
        // Forwards two positional strings to createQualityCheckItemBean.
        return getService(RequestOnlineService.class).createQualityCheckItemBean(first,second)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<CreateSecCheckBean> createQualityRects(String first,RequestBody body) {
        // The RequestBody is passed through unchanged to createQualityRects.
        return getService(RequestOnlineService.class).createQualityRects(first,body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<CreateSecCheckBean> createQualityReview(String first,RequestBody body) {
        // Calls the service method spelled createQualitycReview, so its name differs from this
        // helper's.
        return getService(RequestOnlineService.class).createQualitycReview(first,body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<CreateSecurityBean<List<uList>>> getQualityCheckBean(String keyword,String id) {
        // Uses a different service method, getQualityCheckBean, from getQualityBean, even though
        // the arguments and result type match.
        return getService(RequestOnlineService.class).getQualityCheckBean(keyword,id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CreateSecurityZgBean<SecurityTree>> getQualityCheckBean2(String id) {
        // Fetches by id alone and returns a SecurityTree wrapped in CreateSecurityZgBean.
        return getService(RequestOnlineService.class).getQualityCheckBean2(id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<CreateCheckItemBean> createCheckQualityItemBean(String first,String second) {
        // Forwards two positional strings and returns a CreateCheckItemBean, like
        // createCheckItemBean does on the security side.
        return getService(RequestOnlineService.class).createCheckQualityItemBean(first,second)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DeleteCheckItemBean> deleteQualityCheckItemBean(String first,String second) {
        // Forwards two positional strings to deleteQualityCheckItemBean.
        return getService(RequestOnlineService.class).deleteQualityCheckItemBean(first,second)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CreateSecCheckBean> createQualityCheck(String first,RequestBody body) {
        // The RequestBody is passed through unchanged to createQualityCheckBean.
        return getService(RequestOnlineService.class).createQualityCheckBean(first,body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<LinkmanBean<LinkmanData>> createUserlist(String first,String second) {
        // Forwards two positional strings and returns contact data as a LinkmanBean wrapping
        // LinkmanData.
        return getService(RequestOnlineService.class).createUserlistBean(first,second)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CreateSecurityCheckScreenBean<List<SecInfo>>> createQualityInfoSearch(String first, String second, String third, String fourth, String fifth, String sixth) {
        // Passes six positional strings, and it returns
        // CreateSecurityCheckScreenBean<List<SecInfo>> instead of the
        // CreateSecuritySxbean<SecReList> returned by the security-side createSecInfoSearch.
        return getService(RequestOnlineService.class).createQualityInfoSearchBean(first,second,third,fourth,fifth,sixth)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }



    public Observable<CreateUnreadBean<SecInfo>> createQualityInfo(String first,String second) {
        // This is the two-string overload of createQualityInfo, which returns one SecInfo wrapped
        // in CreateUnreadBean.
        return getService(RequestOnlineService.class).createQualityInfo(first,second)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<CreateUnreadBean<SecInfo>> camera(String first,String second) {
        // Calls the same service method, createQualityInfo, with the same arguments as the
        // two-string createQualityInfo above, so it sends an identical request under a different
        // helper name.
        return getService(RequestOnlineService.class).createQualityInfo(first,second)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }





}
