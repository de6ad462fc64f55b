/*
 * Keeps the attached view from onAttach until onDetch clears it to null.
 */
package com.example.Assistant.system.base;

public abstract class BasePresenter<T> {
    public T view;

    public void onAttach(T view){
        this.view=view;
    }
    public void onDetch(){
        this.view=null;
    }

}
