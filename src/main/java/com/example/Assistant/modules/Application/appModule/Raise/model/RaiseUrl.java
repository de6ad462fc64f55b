/*
 * Builds endpoint URLs by appending a fixed path to the base address in Adress; each method
 * returns a freshly concatenated string, and RaiseModel calls HomeUrl.
 */
package com.example.Assistant.modules.Application.appModule.Raise.model;

public class RaiseUrl {
    String Adress = "http://raise.example/lwbuilding_raise/";


    public String HomeUrl() {
        String url;
            url=Adress+"l/raise/api/list";
        return url;
    }
    public String infoUrl() {
        String url;
        url=Adress+"l/raise/api/raiseOne";
        return url;
    }

    public String penlinUrl() {
        String url;
        url=Adress+"l/raise/updateSprayState";
        return url;
    }
}
