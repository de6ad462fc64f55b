/*
 * Scans the given object's own declared methods, including private ones but not inherited ones.
 * For each non-static method carrying the runtime-retained LoginInter annotation, it reads a
 * stored long from shared preferences under a fixed key.
 */
package com.example.Assistant;

import android.content.Context;

import com.example.Assistant.utils.SharedPreferenceUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class LoginUtils {

    /**
     * 登陆方法
     */
    private void login(Context context, Object object) {
        //获得本类声明的所有方法，包括实例方法，静态方法，抽象方法，共有方法，私有方法
        Method[] methods = object.getClass().getDeclaredMethods();
        //判断当前类是否含有方法
        if (methods != null && methods.length > 0) {
            //迭代检索
            for (Method method : methods) {
                //得到所有的注解
                Annotation[] annotations = method.getAnnotations();
                //判断当前方法为实例方法
                if (!Modifier.isStatic(method.getModifiers())) {
                    //获取当前方法的注解
                    LoginInter backgroundIntercept = method.getAnnotation(LoginInter.class);
                    //当前方法需要过滤
                    if (backgroundIntercept != null) {
                        // The read happens once per annotated method, so a class without such
                        // methods never touches preferences.
                        long currentTime = SharedPreferenceUtils.getSharedUtils(context).
                                readLong("当前时间毫秒值");
                    }
                }
            }
        }
    }
}
