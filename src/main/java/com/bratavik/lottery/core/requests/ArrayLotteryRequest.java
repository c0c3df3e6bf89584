/*
 * Base for requests whose body is an array. The body type becomes ArrayWrapper parameterized by
 * the item type, which by default comes from TypeUtil.getGenericsType on this instance; subclasses
 * can override getItemGenericsType.
 */
package com.bratavik.lottery.core.requests;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.utils.TypeUtil;

import java.lang.reflect.Type;

public abstract class ArrayLotteryRequest<T> extends LotteryRequest<ArrayWrapper<T>> {

	protected ArrayLotteryRequest(int apiCode) {
		super(apiCode);
	}

	protected ArrayLotteryRequest(int apiCode, int version) {
		super(apiCode, version);
	}

	@Override
	protected Type getBodyGenericsType() {
		return TypeUtil.getParameterizedType(ArrayWrapper.class, getItemGenericsType());
	}

	protected Type getItemGenericsType() {
		return TypeUtil.getGenericsType(this);
	}
}
