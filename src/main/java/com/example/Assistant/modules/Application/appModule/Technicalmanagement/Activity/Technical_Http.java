package com.example.Assistant.modules.Application.appModule.Technicalmanagement.Activity;

public class Technical_Http {
    /**
     * Base address for the technical-management endpoints. It ends with "/", so callers append
     * paths without a leading "/".
     */
    public static String Url="http://api.example/lwbuilding/mobile/technical/";

}
