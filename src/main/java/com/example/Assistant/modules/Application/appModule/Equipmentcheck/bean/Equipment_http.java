/*
 * Holds the base web address and the three QR code endpoint addresses as public, mutable static
 * strings for the equipment check screens.
 */
package com.example.Assistant.modules.Application.appModule.Equipmentcheck.bean;

public class Equipment_http {
    public static String webUrl = "http://yun.sitehub.example/";
    public static String Url = "http://qrcode.sitehub.example/qrcode/qrcode/getQrcode";
    public static String Powerlist_url = "http://qrcode.sitehub.example/qrcode/qrcode/getQrcodeList";
    public static String Powerlist_weburl = "http://qrcode.sitehub.example/qrcode/mobilePage/look";
}
