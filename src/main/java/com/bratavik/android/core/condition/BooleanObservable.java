package com.bratavik.android.core.condition;

import android.text.TextUtils;

import com.bratavik.android.core.utils.StringUtil;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 为 <see cref="Observable"/> 提供与、或、非、异或运算。
 */
public class BooleanObservable extends Observable<Boolean> {
    /**
     * 获取指定 <see cref="Observable"/> 的布尔操作包装。
     * @param observable 指定 <see cref="Observable"/>。
     * @return 包装后的 <see cref="BooleanObservable"/>
     */
    public static BooleanObservable of(Observable<Boolean> observable) {
        return new BooleanObservable(observable);
    }

    /**
     * 获取指定 <see cref="Observable"/> 映射后的布尔操作包装。
     * @param observable 指定 <see cref="Observable"/>。
     * @param mapper  映射函数。
     * @param <T> 任意类型。
     * @return 包装后的 <see cref="BooleanObservable"/>
     */
    public static <T> BooleanObservable ofMapped(Observable<T> observable, Func1<T, Boolean> mapper) {
        return new BooleanObservable(observable.map(mapper));
    }

    /**
     * 获取指定 <see cref="Observable"/> 是否为空的布尔操作包装。
     * @param observable 指定 <see cref="Observable"/>。
     * @return 包装后的 <see cref="BooleanObservable"/>
     */
    public static <T extends CharSequence> BooleanObservable ofEmptyText(Observable<T> observable) {
        Func1<T, Boolean> checker = new Func1<T, Boolean>() {
            @Override
            public Boolean call(T t) {
                return TextUtils.isEmpty(t);
            }
        };
        return BooleanObservable.ofMapped(observable, checker);
    }

    /**
     * 获取指定 <see cref="Observable"/> 是否为 null 的布尔操作包装。
     * @param observable 指定 <see cref="Observable"/>。
     * @return 包装后的 <see cref="BooleanObservable"/>
     */
    public static <T> BooleanObservable ofNull(Observable<T> observable) {
        Func1<T, Boolean> checker = new Func1<T, Boolean>() {
            @Override
            public Boolean call(T t) {
                return t == null;
            }
        };
        return BooleanObservable.ofMapped(observable, checker);
    }

    /**
     * 获取指定的两个 Observable 是否相等的布尔操作包装。
     * @param observable1 指定 <see cref="Observable"/>。
     * @param observable2 指定 <see cref="Observable"/>。
     * @param <T> 任意类型。
     * @return 包装后的 <see cref="BooleanObservable"/>
     */
    public static <T> BooleanObservable ofEqual(Observable<T> observable1, Observable<T> observable2) {
        // combineLatest emits nothing until both sources have emitted. After that, it emits on
        // every change of either.
        return new BooleanObservable(
            Observable.combineLatest(observable1, observable2, new Func2<T, T, Boolean>(){
                @Override
                public Boolean call(T t1, T t2) {
                    // Null-safe equality. Two nulls are equal, and null never equals a non-null
                    // value.
                    if (t1 == null && t2 == null) {
                        return true;
                    } else if (t1 != null && t2 == null) {
                        return false;
                    } else if (t1 == null) {
                        return false;
                    }

                    return t1.equals(t2);
                }
            }));
    }

    /**
     * 获取指定范围内的字符串长度检测布尔操作包装。
     * @param observable 指定 <see cref="Observable"/>。
     * @param min 长度下限
     * @param max 长度上限
     * @param <T> 任意类型。
     * @return 包装后的 <see cref="BooleanObservable"/>
     */
    public static <T extends CharSequence> BooleanObservable ofLength(Observable<T> observable, Integer min, Integer max) {
        // Uses the trimmed length. "  ab " counts as length 2.
        return BooleanObservable.ofLengthRange(observable, min, max, false);
    }

    /**
     * 获取指定范围内的字符串长度检测布尔操作包装。
     * @param observable 指定 <see cref="Observable"/>。
     * @param min 长度下限
     * @param max 长度上限
     * @param <T> 任意类型。
     * @param useStringLength 指示是否使用字符串长度算法。
     * @return 包装后的 <see cref="BooleanObservable"/>
     */
    public static <T extends CharSequence> BooleanObservable ofLengthRange(Observable<T> observable, Integer min, Integer max, boolean useStringLength) {
        Func1<T, Boolean> checker = new Func1<T, Boolean>() {
            @Override
            public Boolean call(T t) {
                int length = 0;
                // Null and empty text both count as length 0.
                if (TextUtils.isEmpty(t)) {
                    length = 0;
                } else {
                    if (useStringLength) {
                        length = StringUtil.getLength(t);
                    } else {
                        // Characters up to and including space are not counted at either end.
                        length = TextUtils.getTrimmedLength(t);
                    }
                }

                // With no bounds the result is always false. Both bounds are inclusive: min 2 and
                // max 4 accept lengths 2, 3 and 4.
                if (min == null && max == null) {
                    return false;
                } else if (min == null) {
                    return length <= max;
                } else if (max == null) {
                    return min <= length;
                } else {
                    return min <= length && length <= max;
                }
            }
        };
        return BooleanObservable.ofMapped(observable, checker);
    }

    protected BooleanObservable(Observable<Boolean> source) {
        super(new OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The source subscription is tied to the subscriber, so unsubscribing also
                // releases the source.
                subscriber.add(source.subscribe(subscriber));
            }
        });
    }

    /**
     * 对 <see cref="Observable"/> 中的所有值进行非运算，然后获取它的布尔操作包装。
     * @return 非运算包装后的 <see cref="BooleanObservable"/>。
     */
    public BooleanObservable not() {
        Func1<Boolean, Boolean> checker = new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean s) {
                // A null item throws NullPointerException on unboxing.
                return !s;
            }
        };

        return BooleanObservable.ofMapped(this, checker);
    }

    /**
     * 对两个布尔 <see cref="Observable"/> 中的所有值进行与运算，然后获取它的布尔操作包装。
     * @param observable 指定 <see cref="Observable"/>。
     * @return 与运算包装后的 <see cref="BooleanObservable"/>。
     */
    public BooleanObservable and(BooleanObservable observable) {
        // Nothing is emitted until both sides have emitted. After that, the result is recomputed
        // on every change of either side.
        return BooleanObservable.of(
            Observable.combineLatest(this, observable, new Func2<Boolean, Boolean, Boolean>(){
                @Override
                public Boolean call(Boolean a, Boolean b) {
                    return a && b;
                }
            }));
    }

    /**
     * 对两个布尔 <see cref="Observable"/> 中的所有值进行或运算，然后获取它的布尔操作包装。
     * @param observable 指定 <see cref="Observable"/>。
     * @return 或运算包装后的 <see cref="BooleanObservable"/>。
     */
    public BooleanObservable or(BooleanObservable observable) {
        // Like and(), nothing is emitted until both sides have a value.
        return BooleanObservable.of(
            Observable.combineLatest(this, observable, new Func2<Boolean, Boolean, Boolean>(){
                @Override
                public Boolean call(Boolean a, Boolean b) {
                    return a || b;
                }
            }));
    }

    /**
     * 对两个布尔 <see cref="Observable"/> 中的所有值进行异或运算，然后获取它的布尔操作包装。
     * @param observable 指定 <see cref="Observable"/>。
     * @return 异或运算包装后的 <see cref="BooleanObservable"/>。
     */
    public BooleanObservable xor(BooleanObservable observable) {
        return BooleanObservable.of(
            Observable.combineLatest(this, observable, new Func2<Boolean, Boolean, Boolean>(){
                @Override
                public Boolean call(Boolean a, Boolean b) {
                    return a != b;
                }
            }));
    }

    /**
     * 根据布尔 <see cref="Observable"/> 的包装后的值来运算一个 <see cref="Observable"/>。
     * @param whenTrue 值为 true 时的值
     * @param whenFalse 值为 false 时的值
     * @param <T> 任意类型
     * @return 包装后的 <see cref="Observable"/>
     */
    public <T> Observable<T> choose(final T whenTrue, final T whenFalse) {
        return this.map(new Func1<Boolean, T>(){
            @Override
            public T call(Boolean a) {
                // A null item throws NullPointerException on unboxing. Both results are fixed when
                // choose() is called.
                return a ? whenTrue : whenFalse;
            }
        });
    }
}
