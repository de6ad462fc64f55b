package com.example.Assistant.modules.Application.appModule.Technicalmanagement.Activity;

public class Technical_Http {
    /**
     * Base address for the technical-management endpoints. Callers append paths that start with
     * "/".
     */
    public static String Url="http://api.example/lwbuilding/mobile/technical/";

}
