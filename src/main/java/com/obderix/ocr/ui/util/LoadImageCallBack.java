package com.obderix.ocr.ui.util;

/**
 * 同 com.example.Assistant.system.OKhttp.LoadImageCallBack
 */
public interface LoadImageCallBack extends com.example.Assistant.system.OKhttp.LoadImageCallBack {
}
