/*
 * Each method returns one endpoint URL string by appending a fixed path to a base inherited from
 * LinkHelper; nothing is sent from here. Most use toAddress(). The ID-card URL uses
 * upImageAddress() instead, and the two device and person URLs join the agreement and ip fields
 * directly under /lwbuilding_record.
 */
package com.example.Assistant.url;

import com.example.Assistant.system.OKhttp.LinkHelper;

public class MainUrl extends LinkHelper {
    //登录地址
    public String login() {
        return toAddress() + "login";
    }
    ///获取广告的地址
    public String adPathLists(){
        return toAddress() + "l/ad/adInfo/getAdInfo";
    }
    //获得下载广告的地址
    public String downloadImages() {
        return toAddress() + "l/ad/adInfo/appdownload";
    }
    //获得所有的项目列表
    public String getOfficelist() {
        return toAddress() + "l/office/getAllofficeListJson";
    }
    //设置当前选择的项目
    public String setOfficeid() {
        return toAddress() + "l/office/setGlobalChooseOfficeId";
    }
    //upIDCArd
    public String upIDCard() {
        return upImageAddress() + "/l/builder/getIdCardInformation";
    }
    //设备类型
    public String getDevType() {
        return agreement + ip + "/lwbuilding_record/l/device/getDeviceNewNum " ;
    }
    //上传人员信息
    public String upDevType() {
        return agreement + ip + "/lwbuilding_record/l/builder/uploadPerson" ;
    }
}
