/*
 * Method annotation whose EventBase meta-annotation tells the injector to set an OnClickListener
 * on each listed id and forward onClick to the annotated method.
 */
package com.example.Assistant.viewinject;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 点击事件注解：value 为控件id，被注解的方法在这些控件被点击时调用（方法可带一个View参数，也可不带）。
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@EventBase(listenerType = View.OnClickListener.class, listenerSetter = "setOnClickListener", methodName = "onClick")
public @interface OnClick {
    int[] value();
}
