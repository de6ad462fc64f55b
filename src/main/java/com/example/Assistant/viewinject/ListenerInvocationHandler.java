/*
 * Serves as the handler behind a dynamic Proxy listener. Each listener callback is forwarded to
 * one annotated method on target. Object's own methods are answered locally, and primitive return
 * types get zero-like defaults when the target method returns nothing.
 */
package com.example.Assistant.viewinject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 侦听器动态代理的处理类：侦听器的回调(如onClick)被转发到调用处(target)中带事件注解的方法。
 * 方法声明了参数时传入回调的参数，没有参数时不传。
 */
public class ListenerInvocationHandler implements InvocationHandler {

    private final Object target;
    private final Method method;

    public ListenerInvocationHandler(Object target, Method method) {
        this.target = target;
        this.method = method;
        //私有方法也要能调用
        this.method.setAccessible(true);
    }

    @Override
    public Object invoke(Object proxy, Method listenerMethod, Object[] args) throws Throwable {
        //Object 自身的方法不转发
        if (listenerMethod.getDeclaringClass() == Object.class) {
            switch (listenerMethod.getName()) {
                case "equals":
                    // equals, hashCode and toString are based on the proxy's identity, so the
                    // proxy can sit in collections without calling target.
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return "ListenerInvocationHandler(" + method.getName() + ")";
                default:
                    // Proxy routes only equals, hashCode and toString from Object to the handler,
                    // so this branch is not normally reached.
                    return null;
            }
        }
        Object result;
        try {
            // A target method without parameters is called without arguments. Otherwise the
            // callback's arguments are passed unchanged, so the parameter list must match the
            // callback's, for example onClick(View).
            if (method.getParameterTypes().length == 0) {
                result = method.invoke(target);
            } else {
                result = method.invoke(target, args);
            }
        } catch (InvocationTargetException e) {
            // Unwrapping rethrows the target method's own exception instead of the reflection
            // wrapper.
            throw e.getTargetException();
        }
        Class<?> returnType = listenerMethod.getReturnType();
        //回调要求boolean等基本类型返回值而方法没有返回时，给默认值
        if (result == null && returnType.isPrimitive() && returnType != void.class) {
            if (returnType == boolean.class) {
                return false;
            }
            if (returnType == long.class) {
                return 0L;
            }
            if (returnType == float.class) {
                return 0f;
            }
            if (returnType == double.class) {
                return 0d;
            }
            if (returnType == char.class) {
                return (char) 0;
            }
            if (returnType == byte.class) {
                return (byte) 0;
            }
            if (returnType == short.class) {
                return (short) 0;
            }
            // The remaining primitive type here is int, which gets 0; a non-null result from the
            // target passes through unchanged.
            return 0;
        }
        return result;
    }
}
