/*
 * Single-method listener that receives a result as a plain Object.
 */
package com.example.Assistant.system.base;

public interface OnResultDataListener {
    void  OnResultData(Object object);
}
