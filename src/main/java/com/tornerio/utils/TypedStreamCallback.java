/*
 * Counterpart of TypedCallback for stream requests: T is read from a subclass's type argument, and
 * onSuccess receives both the parsed object and the raw body text.
 */
package com.tornerio.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypedStreamCallback<T> {
	private final Type type;
	protected TypedStreamCallback() {
		Type superClass = this.getClass().getGenericSuperclass();
		type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
	}

	public abstract void onSuccess(T responseBody, String bodyString);
	public abstract void onFailure();
	public Type getType() {
		return type;
	}

}
