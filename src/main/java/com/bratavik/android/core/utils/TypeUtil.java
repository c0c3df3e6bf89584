package com.bratavik.android.core.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reflection helpers: picking a collaborator by type, reading a subclass's type argument and
 * building parameterized types for Gson.
 */
public final class TypeUtil {

	/**
	 * The first candidate that is an instance of type, or null; null candidates are skipped.
	 */
	public static <T> T getInstance(Class<T> type, Object... candidates) {
		if (candidates == null) return null;
		for (Object candidate : candidates) {
			if (type.isInstance(candidate)) return type.cast(candidate);
		}
		return null;
	}

	/**
	 * The first type argument of the nearest parameterized superclass of the object's class, e.g.
	 * Foo for an instance of {@code class FooRequest extends LotteryRequest<Foo>}; null when no
	 * superclass is parameterized.
	 */
	public static Type getGenericsType(Object object) {
		for (Class<?> type = object.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
			Type superType = type.getGenericSuperclass();
			if (superType instanceof ParameterizedType) {
				return ((ParameterizedType) superType).getActualTypeArguments()[0];
			}
		}
		return null;
	}

	/**
	 * The type raw&lt;arguments&gt;, e.g. LotteryResponse&lt;Foo&gt;.
	 */
	public static ParameterizedType getParameterizedType(final Class<?> raw, final Type... arguments) {
		final Type[] args = arguments == null ? new Type[0] : arguments.clone();
		return new ParameterizedType() {
			@Override
			public Type[] getActualTypeArguments() {
				return args.clone();
			}

			@Override
			public Type getRawType() {
				return raw;
			}

			@Override
			public Type getOwnerType() {
				return raw.getDeclaringClass();
			}
		};
	}

	/**
	 * The class of that name, or null when the name is null or unknown.
	 */
	public static Class<?> getClass(String className) {
		if (className == null) return null;
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	private TypeUtil() {
	}
}
