/*
 * Builds the login, ad-list and ad-image endpoint URLs by appending fixed paths to the base
 * address from LinkHelper.toAddress.
 */
package com.example.Assistant.modules.Main.util;

import com.example.Assistant.system.OKhttp.LinkHelper;

public class MainUrl extends LinkHelper{
    public  String login(){
        return toAddress()+"/login";
    }


    public  String  adPathList(){
        return toAddress()+"/mobile/zhgdMobileAdInfo/adPathList";
    }
    public  String downloadImage(){
        return toAddress()+"/mobile/zhgdMobileAdInfo/downloadImage";

    }
}
