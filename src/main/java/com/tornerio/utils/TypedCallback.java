/*
 * Carries the response type an ApiClient callback wants, along with its success and error hooks.
 */
package com.tornerio.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypedCallback<T> {
   // 类型转换器类，类似FastJson，Gson
 
   private final Type type;
 
   /**
    * Reads T from the direct generic superclass, so it works only for a subclass that names a
    * type: new TypedCallback<User>(){...} gives User, while a raw subclass fails the
    * ParameterizedType cast.
    */
   protected TypedCallback() {
       Type superClass = this.getClass().getGenericSuperclass();
       type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
   }
   protected TypedCallback(Type type){
	   this.type=type;
   }
   public abstract void onSuccess(T responseBody);
   public abstract void onError();
   public Type getType() {
       return type;
   }
}
