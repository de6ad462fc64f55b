/*
 * Builds each endpoint address of the tower service by appending a fixed relative path to one base
 * address. Because the base ends with a slash, each path starts without one. Every method returns
 * a new string on each call and keeps no other state.
 */
package com.example.Assistant.modules.Application.appModule.Towercrane.util;

public class TowercaraneUrl {
    /**
     * The single base shared by all five methods. Changing it moves every endpoint at once.
     */
    String Adress="http://crane.example/lwbuilding_cranet/";
    //首页列表
    public  String HomeUrl(){
        return  Adress+"l/mobileTower/getList";
    }
    //基本参数
    public String Realtime_basic_url(){
        return Adress+"l/mobileTower/detail";
    }
    //首页警报
    public String police_url(){
        return Adress+"l/mobileTower/alarm";
    }
    //首页警报历史
    public String policehistory_url(){
        return Adress+"l/mobileTower/alarmHistory";
    }
    //首页历史
    public String Towerhistory_url(){
        return Adress+"l/mobileTower/history";
    }
}
