/*
 * Holds the base URL that request paths such as getCalendarWeathers are appended to.
 */
package com.example.Assistant.modules.Application.appModule.weather.Model;

public class Weather_Http {

    //部分url请求固定前缀
    public static String Url = "https://api.example/lwbuilding_raise/l/weathers";
}
