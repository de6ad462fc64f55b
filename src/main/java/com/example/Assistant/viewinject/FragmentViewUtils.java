package com.example.Assistant.viewinject;

import android.view.View;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * 通过父容器View进行注入，适用于Fragment等
 */
public class FragmentViewUtils {

	/**
	 * @param handler 调用处的对象（如Fragment）
	 * @param view 父容器View(比如传入inflate的View view)，通过它的findViewById方法查找控件
	 */
	public static void inject(Object handler,View view){
		 // Views must be injected first, because Event binding finds its views in the returned id
		 // map. Checked reflection failures are rethrown unchecked and stop injection, while fields set so
		 // far stay set.
		 try {
			  //view注入
			 Map<Integer,Object> maps=injectView(handler, view);  //注意：view注入在前，method注入在后；
		     //methodinject----3.0
			 methodInject_3_0(handler, view, maps);
			 // Runs after the 3.0 pass. EventBase annotations are bound again here through
			 // findViewById, and for a setter-style listener the later proxy replaces the earlier
			 // one.
			 methodInject(handler, view);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		}
		
	}
	/**
	 * Only fields declared on the handler's own class are scanned, not inherited ones.
	 */
	private static Map<Integer, Object>  injectView(Object handler,View view) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException{
		Map<Integer, Object> maps= new HashMap<Integer, Object>();
		
    	Class<?> handlerType=handler.getClass();  //调用处类
    	Class<?> viewType=view.getClass(); //父容器
    	Field[] fields= handlerType.getDeclaredFields();
    	if(fields!=null&&fields.length>0)
    	{
    		for(Field field:fields)
    		{
    			Class<?> fieldType=field.getType();
    			if(Modifier.isStatic(fieldType.getModifiers())&&(Modifier.isFinal(fieldType.getModifiers()))&&fieldType.isPrimitive()&&fieldType.isArray())
    			{
    				continue;
    			}
    			//获取字段带ViewInject注解  类似于 p.getAnnotations()中获取标注的注解
    			ViewInject vi=field.getAnnotation(ViewInject.class);
    			if(vi!=null)
    			{
    				int viewId=vi.value();
    				// findViewById is looked up on the parent view's runtime class, so it must be
    				// public there.
    				Method method=viewType.getMethod("findViewById", int.class);
    				Object object=method.invoke(view, viewId);
    
    				// A missing id aborts injection. This RuntimeException is not caught by
    				// inject.
    				if(object==null)
    					throw new RuntimeException("没有这个视图");
    				field.setAccessible(true);
    				//为字段进行赋值
    				field.set(handler, object);
    				// Keyed by view id. Ids without a ViewInject field never enter the map.
    				maps.put(viewId, object);
    			}
    		}
    	}
		return maps;
	}
	
	/**
	 * Static methods are skipped. An Event id with no ViewInject field is looked up with
	 * findViewById.
	 */
	private static void methodInject_3_0(Object handler,View view, Map<Integer, Object> maps) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException{
		Class<?> handlerType=  handler.getClass();
		Method[] methods= handlerType.getDeclaredMethods();
		if(methods!=null&&methods.length>0){
			for(Method m:methods){
				Annotation[] annotations=m.getAnnotations();
				if(Modifier.isStatic(m.getModifiers()))
					continue;
				Event eventType = m.getAnnotation(Event.class);  //获取方法上的Event注解
				if(eventType!=null){
					 m.setAccessible(true);
					 int[] ids=eventType.value();   //---->获取注解中的控件id
					 
					 	//根据respond id 执行添加方法method
						for (int i = 0; i < ids.length; i++) {
							Object obj = maps.get(ids[i]) != null ? maps.get(ids[i]) : view.findViewById(ids[i]);
							// A null view, from an id not in the layout, is skipped inside the
							// call.
							EventlistenerManager.addListenterMethod_3_0(eventType, handler, m, obj);
						}
				}
				//当方法不为空并且方法中有注解信息
				if(annotations!=null&&annotations.length>0){
					for(Annotation an:annotations){
						Class<? extends Annotation> annotationType=an.annotationType();
						if(annotationType.getAnnotation(EventBase.class)==null){
							continue;
						}
						m.setAccessible(true);
						Method method=annotationType.getDeclaredMethod("value");
						int[] ids =(int[]) method.invoke(an);
						//根据respond id 执行添加方法method
						for (int i = 0; i < ids.length; i++) {
							Object obj = maps.get(ids[i]);
							EventlistenerManager.addListenterMethod(an, handler, m, obj);
						}
						
					}
				}
				
			}
		}
		
	}
	/**
	 * Resolves ids with findViewById directly, so it does not need ViewInject fields. Ids not
	 * found are skipped, and static methods are not excluded.
	 */
	private static void methodInject(Object handler,View view ) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException{
		Class<?> handlerType = handler.getClass();
		Class<?> viewType=view.getClass();
		Method[] methods= handlerType.getDeclaredMethods();
		/*
		 * 查找methods中带EventBase标注的注解，取出注解中的控件id，
		 * 为每一个控件设置代理侦听器，代理执行时调用handler中对应的method；
		 */
		for(Method m:methods){
			// Applied to every declared method, annotated or not.
			m.setAccessible(true);
			Annotation[] annotations=m.getAnnotations();
			for(Annotation ann:annotations){
				Class<? extends Annotation> annotationType = ann.annotationType();
				//找到带有EventBase标注的注解
				EventBase methodType = annotationType.getAnnotation(EventBase.class);
				if(methodType==null)
					continue;
				String listenerSetter = methodType.listenerSetter();
				Class<?> listenerType = methodType.listenerType();
				Method method = annotationType.getDeclaredMethod("value");
				//获取注解中的控件id集合
				int[] ids =(int[]) method.invoke(ann);
				//根据respond id 执行添加方法method
				for (int i = 0; i < ids.length; i++) {
					View target = (View) viewType.getMethod("findViewById", int.class).invoke(view, ids[i]);
					if (target != null) {
						ListenerInvocationHandler listenerHandler = new ListenerInvocationHandler(handler, m);
						Object proxy = Proxy.newProxyInstance(listenerType.getClassLoader(), new Class[] { listenerType }, listenerHandler);
						target.getClass().getMethod(listenerSetter, listenerType).invoke(target, proxy);
					}
				}
			}
		}
		
	}

}
