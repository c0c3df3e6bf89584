/*
 * Wraps an array with read-only list-style queries (lookup, search, filter, map, group), Parcel
 * helpers and a Gson serializer. Instance methods read the wrapped array directly and walk it in
 * index order. Methods that return a new wrapper build the new array by reflection, from the
 * source component type or a given class, so the runtime element type is kept. The wrapped array
 * is stored by reference and not copied; toArray is the only method that returns a clone.
 */
package com.bratavik.android.core.classes;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bratavik.android.core.utils.ListUtil;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import rx.functions.Func1;

public class ArrayWrapper<T> implements Iterable<T> {
    public static final int INDEX_NOT_FOUND = -1;

    private final T[] array;

    /**
     * Passing one existing array as the varargs argument wraps that same array and does not copy
     * it.
     */
    public static <T> ArrayWrapper<T> of(@NonNull T... array) {
        return wrap(array);
    }

    public static <T> ArrayWrapper<T> wrap(@NonNull T[] array) {
        return new ArrayWrapper<>(array);
    }

    /**
     * Keeps the caller's array itself, so later writes to that array show through this wrapper.
     */
    protected ArrayWrapper(@NonNull T[] array) {
        this.array = array;
    }

    @Override
    public Iterator<T> iterator() {
        return new ArrayIterator();
    }

    protected boolean isEmptyArray() {
        return array.length == 0;
    }

    protected boolean isNullArray() {
        return array == null;
    }

    /**
     * Treats a null array the same as an empty one, so size() returns 0 in both cases.
     */
    public boolean isEmpty() {
        return isNullArray() || isEmptyArray();
    }

    public int size() {
        if (isEmpty()) return 0;
        return array.length;
    }

    /**
     * Throws NoSuchElementException rather than an index error when the array has no elements.
     */
    public T first() throws NoSuchElementException {
        if (array.length == 0) throw new NoSuchElementException();
        return array[0];
    }

    public T last() throws NoSuchElementException {
        if (array.length == 0) throw new NoSuchElementException();
        return array[array.length - 1];
    }

    public T get(int index) throws NoSuchElementException {
        // Both bounds are checked: with three elements, index 3 or -1 throws.
        if (index < 0 || index >= array.length) throw new NoSuchElementException();
        return array[index];
    }

    /**
     * Returns the index of the first element equal to needle, using needle.equals. A null needle
     * gives INDEX_NOT_FOUND even when the array holds null.
     */
    public int indexOf(T needle) {
        if (needle == null) return INDEX_NOT_FOUND;
        for (int i = 0; i < array.length; i++) {
            if (needle.equals(array[i])) return i;
        }
        return INDEX_NOT_FOUND;
    }

    public boolean contains(T needle) {
        return indexOf(needle) != INDEX_NOT_FOUND;
    }

    /**
     * Stops at the first true result. A predicate that returns null fails on unboxing here, unlike
     * firstMatch, which checks for null.
     */
    public boolean anyMatch(@NonNull Func1<T, Boolean> predicate) {
        for (T item : array) {
            if (predicate.call(item)) return true;
        }

        return false;
    }

    public T[] toArray() {
        return array.clone();
    }

    public ArrayList<T> toList() {
        return ListUtil.toList(array);
    }

    @SuppressWarnings("unchecked")
    public T firstMatch(@NonNull Func1<T, Boolean> predicate) {
        for (T item : array) {
            Boolean result = predicate.call(item);
            // Checking for null gives a clear message instead of an unboxing NullPointerException
            // at the next line.
            if (result == null)
                throw new IllegalArgumentException("`predicate` must not return null.");
            if (result) return item;
        }

        return null;
    }

    @SuppressWarnings("unchecked")
    public <R> ArrayWrapper<R> map(@NonNull Func1<T, R> mapper, Class<R> returnType) {
        List<R> dest = new ArrayList<R>();
        for (T item : array) {
            R returnValue = mapper.call(item);
            dest.add(returnValue);
        }
        // The result array is created with returnType, so mapping three strings with Integer.class
        // yields an Integer[3].
        return ArrayWrapper.of(dest.toArray((R[]) Array.newInstance(returnType, dest.size())));
    }

    @SuppressWarnings("unchecked")
    public ArrayWrapper<T> filter(@NonNull Func1<T, Boolean> predicate) {
        List<T> dest = new ArrayList<>();
        for (T item : array) {
            if (predicate.call(item)) {
                dest.add(item);
            }
        }

        // The new array takes the source's runtime component type, so filtering a String[] yields
        // a String[] of only the matching items.
        return ArrayWrapper.of(dest.toArray((T[]) Array.newInstance(array.getClass().getComponentType(), dest.size())));
    }

    @SuppressWarnings("unchecked")
    public <E> Map<E, ArrayWrapper<T>> groupBy(@NonNull Func1<T, E> keySelector) {
        // sequential enumeration
        Map<E, List<T>> dest = new HashMap<>();
        // Grouping uses HashMap, so each key's equals and hashCode decide the groups. Items keep
        // their source order within a group, but the order of the groups is not defined.
        for (T item : array) {
            E key = keySelector.call(item);

            List<T> group = dest.get(key);
            if (group == null) {
                group = new ArrayList<>();
                dest.put(key, group);
            }

            group.add(item);
        }

        // convert
        Class<?> componentType = array.getClass().getComponentType();
        Map<E, ArrayWrapper<T>> result = new HashMap<>(dest.size());
        for (Map.Entry<E, List<T>> entry : dest.entrySet()) {
            E key = entry.getKey();
            List<T> value = entry.getValue();
            result.put(key, ArrayWrapper.of(value.toArray((T[]) Array.newInstance(componentType, value.size()))));
        }

        return result;
    }

    /**
     * 使用Converter将ArrayWrapper<T>转换为ArrayWrapper<E>
     */
    @NonNull
    public <E> ArrayWrapper<E> convert(@NonNull Converter<T, E> converter) {
        // The converter supplies an array of exactly the source length, and each element is
        // converted into the same index.
        E[] newArray = converter.newArray(this.array.length);

        // convert
        for (int i = 0; i < this.array.length; i++) {
            newArray[i] = converter.convert(this.array[i]);
        }

        return ArrayWrapper.wrap(newArray);
    }

    @Override
    @SuppressWarnings("SimplifiableIfStatement")
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ArrayWrapper)) return false;

        ArrayWrapper<?> that = (ArrayWrapper<?>) o;

        // Order matters here: the arrays must have the same length and be equal element by
        // element, position by position.
        return Arrays.equals(array, that.array);

    }

    /**
     * 判断此ArrayWrapper是否与另一ArrayWrapper包含相同元素，排除顺序.
     */
    public boolean hasSameElements(ArrayWrapper<T> other) {
        // Ignores order and repeats: [a, a, b] and [a, b] give true, since every item of each one
        // is in the other. An element that is null makes the result false unless both are the same
        // instance, because contains(null) is false.
        if (this == other) return true;
        if (other == null) return false;

        // this是否包含other中的所有元素
        for (T item : this) {
            if (!other.contains(item)) return false;
        }

        // other是否包含this中的所有元素
        for (T item : other) {
            if (!this.contains(item)) return false;
        }

        // 相同
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same element-wise basis as equals, so equal wrappers hash alike.
        return Arrays.hashCode(array);
    }

    public static <E> boolean isNullOrEmpty(ArrayWrapper<E> instance) {
        return instance == null || instance.isEmpty();
    }

    public static <E extends Parcelable> void writeArray(@NonNull Parcel dest, @Nullable ArrayWrapper<E> instance, int flags) {
        // A null wrapper is written as a null typed array, which readArray turns back into null.
        dest.writeTypedArray(instance != null ? instance.array : null, flags);
    }

    public static <E extends Parcelable> ArrayWrapper<E> readArray(@NonNull Parcel source, @NonNull Parcelable.Creator<E> creator) {
        E[] array = source.createTypedArray(creator);
        return array != null ? wrap(array) : null;
    }

    /**
     * Serializes a wrapper as a plain JSON array of its elements and reads it back using the
     * wrapper's type argument.
     */
    public static final class Serializer implements JsonDeserializer<ArrayWrapper<?>>, JsonSerializer<ArrayWrapper<?>> {

        public static Serializer create() {
            return new Serializer();
        }

        private Serializer() {
        }

        @Override
        public ArrayWrapper<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return deserializeArray(json, typeOfT, context);
        }

        @Override
        public JsonElement serialize(ArrayWrapper<?> src, Type typeOfSrc, JsonSerializationContext context) {
            return serializeArray(src, typeOfSrc, context);
        }

        public JsonElement serializeArray(ArrayWrapper<?> src, Type typeOfSrc, JsonSerializationContext context) {
            return context.serialize(src.array);
        }

        @SuppressWarnings("unchecked")
        public ArrayWrapper<?> deserializeArray(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // typeOfT must be parameterized, such as ArrayWrapper<Foo>; a raw ArrayWrapper type
            // cannot be cast here.
            Type[] typeArguments = ((ParameterizedType) typeOfT).getActualTypeArguments(); // get actual argument types

            if (typeArguments == null || typeArguments.length == 0) return null;

            final Type componentType = typeArguments[0];

            // The anonymous GenericArrayType asks Gson for an array of the type argument, for
            // example Foo[] for ArrayWrapper<Foo>.
            final Object[] deserializedArray = context.deserialize(json, new GenericArrayType() {
                @Override
                public Type getGenericComponentType() {
                    return componentType;
                }
            });

            if (deserializedArray == null) return null;
            return ArrayWrapper.of(deserializedArray);
        }
    }

    /**
     * Walks the array once from index 0; remove is unsupported because the wrapped array has a
     * fixed length.
     */
    private class ArrayIterator implements Iterator<T> {
        private int index = 0;

        @Override
        public boolean hasNext() {
            return index < array.length;
        }

        @Override
        public T next() throws NoSuchElementException {
            if (!hasNext()) throw new NoSuchElementException();
            return array[index++];
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Lets convert produce a correctly typed E[] without needing a Class object for E.
     */
    public interface Converter<T, E> {
        /**
         * 转换
         */
        E convert(T data);

        /**
         * 新建一个长度为size，类型为E的数组
         */
        @NonNull
        E[] newArray(int size);
    }
}
