/*
 * Runtime method annotation that lists view ids, the listener interface, the view's setter for it
 * and the interface method to route to the annotated method; by default it binds a click listener.
 */
package com.example.Assistant.viewinject;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 事件注解类
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Event {
	
	 //注解中属性 对应在class类文件中都是方法 value()即代表确切的方法名
	int[] value();
	Class<?> type() default View.OnClickListener.class; //适用于onClick
	String setter() default "setOnClickListener";//适用于onClick
	String method() default "onClick";//适用于onClick
}
