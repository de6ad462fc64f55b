/*
 * Receives a reported x and y position and a separate click notification.
 */
package com.obderix.paint;

public interface UpCallBack {
    void updataXY(int x, int y);

    void onclickCallBack();
}
