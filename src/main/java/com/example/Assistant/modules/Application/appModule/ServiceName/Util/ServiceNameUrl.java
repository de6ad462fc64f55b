/*
 * Builds request URLs by appending a fixed endpoint path to the base address stored in the
 * instance. Each method returns a new string, and nothing is cached.
 */
package com.example.Assistant.modules.Application.appModule.ServiceName.Util;

public class ServiceNameUrl {
    /**
     * Every method shares this base address. It is package-visible and mutable, so reassigning it
     * changes all URLs that instance builds afterwards.
     */
    String Adress = "http://records.example/lwbuilding_record/";

    public String HomeUrl() {
        return Adress + "l/api3/homePage";
    }

    public String AttendancephotoUrl() {
        return Adress + "l/api/downImg";
    }

    public String InformationUrl() {
        return Adress + "l/api/queryUserInfo";
    }

    public String InvestigationUrl() {
        return Adress + "l/api/getblackList";
    }

    public String RemoveBlackUrl(){
        return Adress+"l/api/removeBlackList";
    }
    public String addBlackUrl(){
        return Adress+"l/api/saveBlackList";
    }
    public String AnalyzeUrl() {
        return Adress + "l/api3/queryDay";
    }
    public String AnalyzeWorkIDUrl(){
        return Adress+"l/api3/getWorkNameAndWorkID";
    }
    public String AnalyzeWorkUrl(){
        return Adress+"l/api3/queryAgeDistribution";
    }
    public String AnalyzeWeekUrl(){
        return Adress+"l/api3/queryWeeksDays";
    }
    public String AnalyzemonthUrl() {
        return Adress+"l/api3/queryMonth";
    }
}
