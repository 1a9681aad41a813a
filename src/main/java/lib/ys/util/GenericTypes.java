/*
 * Reads actual type arguments from generic declarations through reflection: those a class passes
 * to its nearest generic superclass, and those of a field type, a method parameter or a return
 * type. Each lookup reads a ParameterizedType and maps arguments that are not plain Class objects,
 * such as type variables, wildcards or nested generics, to Object.class, except
 * findAssignableTypeArg, which skips them. The indexed lookups throw RuntimeException when the
 * index is negative or past the argument count.
 */
package lib.ys.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * ClassName:GenericTypes [泛型类型辅助类]
 * Description:  获取类上泛型的实际类型
 * 
 * <br>Java反射中泛型类型分在类级别或字段上看
 * --Type与ParameterizedType或TypeVariable或WildcardType或GenericArrayType
 */
@SuppressWarnings("rawtypes")
public class GenericTypes {
	/**
	 * 功能描述：获取类继承的父类的第一个泛型类型参数,如果没有，则返回Object.class
	 * 如 Map<String,Map>则返回String，Map则拿不到为Object
	 * @param clss
	 * @return 具体的类
	 */
	public static Class getFirstSuperTypeArg(Class clss){
		return getSuperTypeArg(clss, 0);
	}
	
	/**
	 * 功能描述：获取类继承的父类的第index(从0开始)个泛型类的参数，参数不是Class时返回Object，
	 * 索引超出范围时抛出RuntimeException
	 * @param clss 要查找的类
	 * @param index 第几个泛型参数索引，从0开始
	 * @return
	 */
	public static Class getSuperTypeArg(Class clss,int index){
		// Walks up from clss until a superclass is declared with type arguments: for class B
		// extends A and class A extends HashMap<String, Integer>, getSuperTypeArg(B.class, 1)
		// passes B, whose superclass A is plain, stops at A and returns Integer.
		Type sType = null;
		//循环找到泛型的父类
		for(;clss.getSuperclass() != null;clss = clss.getSuperclass()){
			sType = clss.getGenericSuperclass();
			if(sType instanceof ParameterizedType){
				break;
			}
		}
		// The loop only ends on Object when no ancestor is parameterized, because a match breaks
		// before clss advances; Object.class is then returned whatever the index.
		if(clss.equals(Object.class)){
			return clss;
		}
		//拿到泛型类型参数数组  
		Type[] tArgs = ((ParameterizedType) sType).getActualTypeArguments(); 
		//超出了真实参数范围或小于0
		if(index >= tArgs.length || index < 0){
			throw new RuntimeException("你输入的索引"+(index<0?"":"超出了参数的总数")); 
		}
		//类型参数不是Class(如类型变量)时返回Object
		if(!(tArgs[index] instanceof Class)){
			return Object.class;
		}     
		
		return (Class)tArgs[index];
	}
	
	
	
	/**
	 * 功能描述：获取类满足条件的第一个泛型类型参数
	 * Java反射中泛型类型分在类级别或字段上看
	 * --Type与ParameterizedType或TypeVariable或WildcardType或GenericArrayType
	 * @param genericsClass
	 * @param inhaClass 该泛型类要赋予的类型
	 * @return
	 */
	public static Class findAssignableTypeArg(Class genericsClass,Class inhaClass) {
		// Uses the same upward walk as getSuperTypeArg but reports a missing parameterized
		// ancestor as null instead of Object.
		Type sType = null; 
		for(;genericsClass.getSuperclass() != null;genericsClass = genericsClass.getSuperclass()){
			sType = genericsClass.getGenericSuperclass();
			if(sType instanceof ParameterizedType){
				break;
			}
		}
		if (!(sType instanceof ParameterizedType)) {
			return null;
		}
		// 拿到泛型类型参数数组
		Type[] tArgs = ((ParameterizedType) sType).getActualTypeArguments();
		// Arguments are tested in declaration order and the first assignable one wins: for a
		// superclass Base<String, Integer> and inhaClass Number, String is skipped and Integer
		// returned.
		for (Type arg : tArgs) {
			// 类型参数不是Class(如List<T>、类型变量)时跳过
			if (!(arg instanceof Class)) {
				continue;
			}
			Class clss = (Class) arg;
			if (inhaClass.isAssignableFrom(clss))
				return clss;
		}
		return null;
	}

	
	/**
	 * 功能描述： 获取泛型字段上泛型的第一个类型参数
	 * @param field
	 * @return
	 */
	public static Class getFieldTypeArg(Field field) {
		return getFieldTypeArg(field, 0);
	}
	
	
	/**
	 * 功能描述： 如List<String> list;获取泛型字段上泛型的第index的类型参数
	 * 	Java反射中泛型类型分在类级别或字段上看
	 * --Type与ParameterizedType或TypeVariable或WildcardType或GenericArrayType
	 * @param field 字段上的泛型
	 * @param index
	 * @return
	 */
	public static Class getFieldTypeArg(Field field,int index) {  
	    Type fc = field.getGenericType(); // 关键的地方，如果是List类型，得到其Generic的类型  
	    if(fc instanceof ParameterizedType) // 如果是泛型参数的类型  
	    {  
	        ParameterizedType pt = (ParameterizedType) fc;    
	        Type[] genericTypes = pt.getActualTypeArguments(); //  得到参数类型
	        // The index is only checked when the field type is parameterized; a plain field
	        // returns Object for any index.
	        if(index >= genericTypes.length || index < 0){
				throw new RuntimeException("你输入的索引"+(index<0?"":"超出了参数的总数"));
			}
			//类型参数不是Class(如通配符、List<T>)时返回Object
			return genericTypes[index] instanceof Class ? (Class)genericTypes[index] : Object.class;
	    }  
	    return Object.class;  
	}  
	
	/**
	 * 功能描述：获取方法第一个参数的泛型类型参数
	 * @param method
	 * @return
	 */
	public static List<Class> getMethodParamTypeArgs(Method method) {
		return getMethodParamTypeArgs(method, 0);
	}
	
	/**
	 * 功能描述：获取方法第index个参数的泛型类型参数
	 * @param method 某个类的方法
	 * @param index 方法参数第index个
	 * @return
	 */
	public static List<Class> getMethodParamTypeArgs(Method method,int index) {
		List<Class> list = new ArrayList<Class>(); 
		// 获得泛型参数的类型  
        Type[] types = method.getGenericParameterTypes();
        // Here index selects the method parameter, not a type argument, and it is checked against
        // the parameter count before that parameter's generics are read.
        if(index >= types.length || index < 0){
			throw new RuntimeException("你输入的索引"+(index<0?"":"超出了参数的总数") );
		}
        Type type = types[index];
        if (type instanceof ParameterizedType) {
            ParameterizedType pType = (ParameterizedType) type;
            Type[] ts = pType.getActualTypeArguments();
            for (Type t : ts) {
            	//类型参数不是Class(如通配符、List<T>)时为Object
            	list.add(t instanceof Class ? (Class)t : Object.class);
            }
        }
        // A parameter that is not parameterized yields an empty list; for Map<String, List<Long>>
        // the list is [String, Object].
        return list;
	}

	
	/**
	 * 功能描述： 某个方法返回值是List<T>，获取该返回类型的第一个类型参数
	 * @param method
	 * @return
	 */
	public static Class getMethodReturnTypeArg(Method method) {
		return getMethodReturnTypeArg(method, 0);
	}
	
	/**
	 * Returns the index-th type argument of the declared return type: for List<String> and index 0
	 * that is String, and a non-generic return type gives Object for any index.
	 */
	public static Class getMethodReturnTypeArg(Method method,int index) {  
	    Type returnType = method.getGenericReturnType();
	    if(returnType instanceof ParameterizedType){//如果是泛型参数的类型  
	    	ParameterizedType pt = (ParameterizedType) returnType;
	        Type[] genericTypes = pt.getActualTypeArguments(); //  得到参数类型
	        if(index >= genericTypes.length || index < 0){
				throw new RuntimeException("你输入的索引"+(index<0?"":"超出了参数的总数"));
			}
			return genericTypes[index] instanceof Class ? (Class)genericTypes[index] : Object.class;
	    }
	    return Object.class;  
	}
}
