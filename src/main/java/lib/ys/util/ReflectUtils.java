/*
 * Creates instances by trying constructors one by one with the given arguments until one succeeds;
 * newDeclaredInstance also opens non-public constructors, while newInstance uses only public ones.
 */
package lib.ys.util;

import java.lang.reflect.Constructor;

import lib.base.Logger2;

public class ReflectUtils {
	private static final String TAG = "";

	/**
	 * 功能描述： 传入Class实例化对象，private及无参的也可以
	 * 	单例模式的对象也可以进行实例化，获取的是new出来的新对象，而非持有的单例对象
	 * @param clss
	 * @param initParams 属性参数
	 * @return
	 */
	public static <T> T newDeclaredInstance(Class<T> clss,Object... initParams) {
		if (clss == null) {
			return null;
		}
		T t = null;
        Constructor<?>[] allConstructors = clss.getDeclaredConstructors();
		// The first constructor that accepts initParams wins; constructors with a different
		// parameter list throw, are logged and skipped, and null is returned if none fits. With no
		// arguments only a no-arg constructor can succeed.
		for (int i = 0; i < allConstructors.length; i++) {
			try {
	            allConstructors[i].setAccessible(true);
				t = (T) allConstructors[i].newInstance(initParams);
				break;
			} catch (Exception e) {
               Logger2. logErrorLineWithCause(TAG,"newDeclaredInst", e);
			}
		}
		return t;
	}
	
	
	/**
	 * 功能描述： Class实例化对象,须public访问权限
	 * @param clss
	 * @param initParams 属性参数
	 * @return
	 */
	public static <T> T newInstance(Class<T> clss,Object... initParams) {
		if (clss == null) {
			return null;
		}
		T t = null;
        Constructor<?>[] allConstructors = clss.getConstructors();
		for (int i = 0; i < allConstructors.length; i++) {
			try {
				t = (T) allConstructors[i].newInstance(initParams);
				break;
			} catch (Exception e) {
               Logger2. logErrorLineWithCause(TAG, "newInst", e);
			}
		}
		return t;
	}
	
	
}
