/*
 * A callback interface in which every method defaults to doing nothing, so an implementer
 * overrides only the string, bitmap or error callbacks it needs.
 */
package com.example.Assistant;

import android.graphics.Bitmap;

public interface ViewGetData {
        default void data(String i){};
        default void info(String i){};
        default void datainfo(String i){};
        default void getInfo(String i){};
        default void getCode(Bitmap i){};
        default void error(){};
        default void loginError(){};
        default void getData(String  i){};
        default void getBitmap(Bitmap i){};
        default void getDataInfo(String i){};
        default void getDaInfo(String i){};
        default void dataInfo(String info){};
}
