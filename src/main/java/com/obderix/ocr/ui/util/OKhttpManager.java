/*
 * Uploads files and form fields through the shared OKhttpManager.post, with the token added to the
 * form fields before the call.
 */
package com.obderix.ocr.ui.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传图片：交给 com.example.Assistant.system.OKhttp.OKhttpManager.post，token 放进表单
 */
public class OKhttpManager {

    public static void post(String url, ArrayList<String> files, Map<String, String> params, String token,
                            LoadImageCallBack callBack) {
        Map<String, String> form = new HashMap<>(params);
        // A "token" already in params is kept, and because form is a copy, the caller's map is
        // left unchanged.
        if (!form.containsKey("token")) form.put("token", token);
        com.example.Assistant.system.OKhttp.OKhttpManager.post(url, files, form, callBack);
    }
}
