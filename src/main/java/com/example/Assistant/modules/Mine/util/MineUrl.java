/*
 * Builds the sdoor list and control URLs used by MineModuleRequest by appending fixed paths to the
 * inherited toAddress() base.
 */
package com.example.Assistant.modules.Mine.util;

import com.example.Assistant.system.OKhttp.LinkHelper;

/**
 * 模块对应的url
 * 父类提供了toAddress()方法
 */

public class MineUrl extends LinkHelper {

    public String listSdoorUrl(){
        return toAddress()+"/mobile/zhgdMobileDeviceSdoor/listSdoor";
    }

    public String sdoorControlUrl(){
        return toAddress()+"/mobile/zhgdMobileDeviceSdoor/sdoorControl";
    }
}
