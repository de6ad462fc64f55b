/*
 * Runtime field annotation holding the view id that injectView looks up with findViewById and
 * assigns to the field.
 */
package com.example.Assistant.viewinject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * view控件注入注解
 *
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	 int value();
}
