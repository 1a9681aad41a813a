/*
 * Fills View fields marked with ResourceDefault by asking the ViewFinder itself to look up each
 * field's resource id. inject starts at the finder's runtime class, and injectFields first
 * recurses into each superclass that still implements ViewFinder, so ancestor fields are set
 * before the subclass's own.
 */
package lib.ys.util;

import android.view.View;

import java.lang.reflect.Field;

import lib.base.Logger2;
import lib.ys.annotation.ResourceDefault;

/**
* 名　　称:ViewInjector 
* 功能描述: 用于View注解的注入
 */
public class ViewInjector
{
    
    /**
     * 获取View顺藤摸瓜接口
     */
    public interface ViewFinder
    {
        /**
         * 根据资源ID获取对应的View
         * @param resourceId
         * @return
         */
        public <T extends View>T findView(int resourceId);
    }
    
    /**
     * 将外部提供的View根据资源ID作ResourceDefault加载
     * @param finder View的获取者
     */
    public static void inject(ViewFinder finder){
        injectFields(finder, finder.getClass());
    }

    /**
     * 将外部提供的View作ResourceDefault加载
     * @param finder View的获取者
     * @param clazz
     */
    private static void injectFields(ViewFinder finder, Class clazz){
        Field[] fields = clazz.getDeclaredFields();
        if(ViewFinder.class.isAssignableFrom(clazz.getSuperclass())){
            injectFields(finder,clazz.getSuperclass());
        }
        for (Field field : fields) {
            if (field.isAnnotationPresent(ResourceDefault.class)) {
                int id = field.getAnnotation(ResourceDefault.class).value();
                // An id of -1 means no resource is given and the field is skipped; a null view
                // leaves the field's current value unchanged.
                if (id != -1) {
                    View view = finder.findView(id);
                    if (view != null) {
                        try {
                            field.setAccessible(true);
                            field.set(finder, view);
                        } catch (Exception e) {
                        	// A field that cannot take the view, such as one declared as another
                        	// View type, is logged under the declaring class name and the
                        	// remaining fields continue.
                        	Logger2.logErrorLineWithCause(clazz.getSimpleName(), "injectViews", e);
                        }
                    }
                }
            }
        }
    }
}
