/*
 * Wires an Activity-like object by reflection. setContentView is called with the ContentView
 * layout id, then ViewInject fields are filled via findViewById, then Event and EventBase methods
 * are bound as listeners. The order is required: views exist only after the layout is set, and the
 * id-to-view map from injectView feeds methodInject_3_0. EventBase methods are bound twice, first
 * from the map and then through findViewById, and for setter-style listeners the later proxy
 * replaces the earlier one.
 */
package com.example.Assistant.viewinject;

import android.util.Log;
import android.view.View;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ViewUtils {

	public static void inject(Object activity){
		 try {
			 //layout注入
			injectLayout(activity);
			 //view注入
			 Map<Integer,Object> maps=injectView(activity);  //注意：view注入在前，method注入在后；
				//methodinject----3.0
			 methodInject_3_0(activity, maps);
			// methodinject
			methodInject(activity);
		} catch (NoSuchMethodException e) {
			// Checked reflection failures are only printed, and the remaining steps are skipped;
			// fields already set stay set.
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		
	}
	/*
	 * 布局注入，通过反射调用setContentView设置布局文件id
	 */
	private static void injectLayout(Object activity) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException{
		  //获取类的信息
			Class<?> clazz=activity.getClass();
			ContentView cView=clazz.getAnnotation(ContentView.class);
			if(cView!=null)
			{
				int layoutId=cView.value();
				// getMethod searches public methods including inherited ones, so an Activity
				// subclass resolves setContentView(int) from Activity.
				Method method= clazz.getMethod("setContentView", int.class);
				method.invoke(activity, layoutId);
			}
	}
	 private static Map<Integer, Object>  injectView(Object activity) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException{
			Map<Integer, Object> maps= new HashMap<Integer, Object>();
			
		    	Class<?> clazz=activity.getClass();
		    	// Only fields declared on the object's own class are scanned; fields in
		    	// superclasses are never injected.
		    	Field[] fields=clazz.getDeclaredFields();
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
		    				Method method=clazz.getMethod("findViewById", int.class);
		    				Object object=method.invoke(activity, viewId);
		    
		    				// This unchecked exception is not caught by inject, so an id missing
		    				// from the layout reaches the caller.
		    				if(object==null)
		    					throw new RuntimeException("没有这个视图");
		    				field.setAccessible(true);
			    				//为字段进行赋值
		    				field.set(activity, object);
		    				// If two fields use the same id, both are set, and the map keeps the
		    				// view from the later one.
		    				maps.put(viewId, object);
		    			}
		    		}
		    	}
			return maps;
		}
	 
	 private static void methodInject_3_0(Object activity, Map<Integer, Object> maps) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException{
			Class<?> clazz=  activity.getClass();
			Method[] methods= clazz.getDeclaredMethods();
			if(methods!=null&&methods.length>0){
				for(Method m:methods){
					Annotation[] annotations=m.getAnnotations();
					// getDeclaredMethods includes private methods; static ones are skipped for
					// both Event and EventBase binding.
					if(Modifier.isStatic(m.getModifiers()))
						continue;
					Event eventType = m.getAnnotation(Event.class);  //获取方法上的Event注解
					if(eventType!=null){
						 int[] ids=eventType.value();   //---->获取注解中的控件id
				         for (int i = 0; i < ids.length; i++) {
									// Only ids that have a ViewInject field are in the map; any
									// other id yields null, and addListenterMethod_3_0 returns
									// without binding it.
									Object obj = maps.get(ids[i]);
									Log.e(ViewUtils.class.getSimpleName()+".methodInject_3_0:event", ""+obj);
									EventlistenerManager.addListenterMethod_3_0(eventType, activity, m, obj);
								}
						 
					}
					//当方法不为空并且方法中有注解信息
					if(annotations!=null&&annotations.length>0){
						for(Annotation an:annotations){
							Class<? extends Annotation> annotationType=an.annotationType();
							// This check guarantees the EventBase precondition of
							// addListenterMethod.
							if(annotationType.getAnnotation(EventBase.class)==null){
								continue;
							}
							m.setAccessible(true);
							Method method=annotationType.getDeclaredMethod("value");
							// The annotation must declare value() returning int[]; any other
							// return type fails this cast.
							int[] ids =(int[]) method.invoke(an);
							//根据respond id 执行添加方法method
							for (int i = 0; i < ids.length; i++) {
								Object obj = maps.get(ids[i]);
								Log.e(ViewUtils.class.getSimpleName()+".methodInject_3_0:event", ""+obj);
								EventlistenerManager.addListenterMethod(an, activity, m, obj);
							}
							
						}
					}
					
				}
			}
			
		}
	private static void methodInject(Object activity) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException{
		Class<?> clazz = activity.getClass();
		Method[] methods= clazz.getDeclaredMethods();
		/*
		 * 查找methods中带EventBase标注的注解，取出注解中的控件id，
		 * 为每一个控件设置代理侦听器，代理执行时调用activity中对应的method；
		 */
		for(Method m:methods){
			// Every method is made accessible, so private annotated methods can be passed to the
			// invocation handler.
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
					// An id absent from the layout returns null and is skipped silently here,
					// unlike injectView, which throws.
					View view = (View) clazz.getMethod("findViewById", int.class).invoke(activity, ids[i]);
					if (view != null) {
						ListenerInvocationHandler listenerHandler = new ListenerInvocationHandler(activity, m);
						Object proxy = Proxy.newProxyInstance(listenerType.getClassLoader(), new Class[] { listenerType }, listenerHandler);
						// The setter is resolved on the view's runtime class by exact listener
						// parameter type.
						view.getClass().getMethod(listenerSetter, listenerType).invoke(view, proxy);
					}
				}
			}
		}
		
	}
	
}
