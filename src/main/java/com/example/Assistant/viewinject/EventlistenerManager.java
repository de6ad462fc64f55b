/*
 * Binds an annotated handler method to a view as a listener, by creating a dynamic proxy of the
 * listener interface and passing it to the view's setter through reflection. One entry point reads
 * the listener type, setter and method name from an EventBase meta-annotation on the annotation's
 * type; the other reads them from an Event annotation. DynamicHandler holds the handler weakly and
 * forwards only calls whose name matches the registered method.
 */
package com.example.Assistant.viewinject;

import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * 针对点击、长按事件统一事件侦听管理类
 */
public class EventlistenerManager {

	/**
	 * Overwritten on every binding; each proxy keeps the DynamicHandler it was created with, so
	 * this field refers only to the most recent one.
	 */
	private  static DynamicHandler dynamicHandler;
	public static void addListenterMethod(Annotation annotation,Object handler,Method method,Object value ) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException{
	  
		if(value==null)
			return;
		//通过注解类型annotationType()获取其上标注的EventBase注解信息
		Class<? extends Annotation> type=annotation.annotationType();
		// Precondition: the annotation type must carry EventBase, otherwise this is null and the
		// next line throws; the ViewUtils callers check this before calling.
		EventBase eventType= type.getAnnotation(EventBase.class);
		Class<?> listenerType = eventType.listenerType();
		String listenerSetter= eventType.listenerSetter();
		String methodName = eventType.methodName();
		dynamicHandler = new DynamicHandler(handler);
		dynamicHandler.addMethod(methodName, method);
		//动态代理对象生成
		Object proxy = Proxy.newProxyInstance(listenerType.getClassLoader(),  new Class[] { listenerType }, dynamicHandler);
		
		
		//反射调用方法——>即button.setOnClickListener（proxy）;
		Method listenerSetterMethod = value.getClass().getMethod(listenerSetter, listenerType);
		// The setter is found among the view's public methods, including inherited ones, by exact
		// parameter type; a missing setter throws NoSuchMethodException.
		listenerSetterMethod.invoke(value, proxy); 
	} 
	
	/**
	 * 根据Event注解添加侦听器，类似于onClick 属性
	 */
	public static void addListenterMethod_3_0(Event event, Object handler,Method method,Object value ) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException{
	  
		if(value==null||event==null)
			return;
		
		Class<?> listenerType = event.type();
		String listenerSetter= event.setter();
		String methodName = event.method();
		dynamicHandler = new DynamicHandler(handler);
		dynamicHandler.addMethod(methodName, method);
		//动态代理对象生成
		Object proxy = Proxy.newProxyInstance(listenerType.getClassLoader(),  new Class[] { listenerType }, dynamicHandler);
		
		
		//反射调用方法——>即button.setOnClickListener（proxy）;
		Method listenerSetterMethod = value.getClass().getMethod(listenerSetter, listenerType);
		listenerSetterMethod.invoke(value, proxy); 
	} 
	private static class DynamicHandler implements InvocationHandler{

		/**
		 * Sized for one entry, because each DynamicHandler receives exactly one addMethod call
		 * here.
		 */
		private Map<String, Method> methodMap=new HashMap<String, Method>(1);
		//采用弱引用Activity，以免造成Activity不能回收
		private WeakReference<Object> weakReference;
		public DynamicHandler(Object handler) {
			//handler为调用处
			this.weakReference=new WeakReference<Object>(handler);
		}
		public void addMethod(String name,Method m){
			methodMap.put(name, m);
		}
		
		public Object getHandler(){
			return weakReference.get();
		}
		public void setHandler(Object handler){
			this.weakReference=new WeakReference<Object>(handler);
		}
		
	     //动态代理执行的方法
		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			//当前method是动态代理对象调用的方法
			Object obj = weakReference.get();
			Object invoke=null;
			// Once the handler has been garbage collected, every listener call returns null and
			// does nothing.
			if(obj!=null){
				String methodValue = method.getName();
				Method m=methodMap.get(methodValue);
				// Matching is by name only, and args are passed through unchanged, so the handler
				// method must accept the interface method's parameters, for example the View for
				// onClick.
				if(m!=null)
					invoke = m.invoke(obj, args);
			}
			return invoke;
		}
		
	}

	
	
}
