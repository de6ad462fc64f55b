/*
 * The base URL is built once at class load from what FixedAddress returns for "photos". The field
 * is non-final, so any code can reassign it.
 */
package com.obderix.ocr.ui.adapter;

import com.example.Assistant.url.FixedAddress;

/**
 * 随手拍照片服务的地址（以 / 结尾，后接 l/takepic/...），与 PhotographActivity 拼图片地址用的是同一台服务器
 */
public class CameraUrl {

    public static String url = "http://" + FixedAddress.get("photos", "192.168.1.189") + "/lwbuilding_record/";
}
