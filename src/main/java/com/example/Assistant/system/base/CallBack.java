/*
 * Outcome of BaseModel.request: onSuccess carries an untyped result and onFailure carries none.
 */
package com.example.Assistant.system.base;

public interface CallBack {
    void  onSuccess(Object o);
    void onFailure();
}
