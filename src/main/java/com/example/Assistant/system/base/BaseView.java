/*
 * Contract the presenters use to drive a screen's loading indicator and error display.
 */
package com.example.Assistant.system.base;

public interface BaseView {
    void showLoding();
    void hideLoding();
    void showErr(String msg);
}
