/*
 * Logs in to the broadcast server on a separate thread through the given activity's client
 * interface, then logs the flag that Login returns.
 */
package com.example.Assistant.modules.Application.appModule.trumpet;

import android.util.Log;

import com.example.Assistant.url.FixedAddress;

class LoginTrumpetRunnable extends  Thread {

    TrumpetActivity trumpetActivity;

    LoginTrumpetRunnable(TrumpetActivity trumpetActivity){
        this.trumpetActivity = trumpetActivity;
    }

    @Override
    public void run() {
        int flag = trumpetActivity.clientInterface.Login(FixedAddress.get("broadcast", "203.0.113.10"), 6800,"admin", "PASSWORD_PLACEHOLDER");
        Log.e("TAG","iiiiiiiiiiiiiiiiiiii: "+flag);
    }
}
