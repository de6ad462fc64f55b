package com.example.Assistant.viewinject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 事件注解的注解：标在事件注解(如OnClick)上，说明侦听器类型、设置侦听器的方法名和侦听器中被代理的方法名。
 * ViewUtils / FragmentViewUtils / EventlistenerManager 通过它找到要绑定的侦听器。
 */
@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface EventBase {

    //侦听器类型，如 View.OnClickListener.class
    Class<?> listenerType();

    //设置侦听器的方法名，如 "setOnClickListener"
    String listenerSetter();

    //侦听器中的回调方法名，如 "onClick"
    String methodName();
}
