/*
 * Callback with a success path carrying a string and a failure path.
 */
package com.example.Assistant.modules.Application.appModule.personcollection;

public interface LoginViewUtils
{
    void success(String share);

    void fail();
}
