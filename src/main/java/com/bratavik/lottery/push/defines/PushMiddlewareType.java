/*
 * Lists the push services with a numeric id and a display name, and maps an id back to its
 * constant by a linear scan of values(), giving null when no constant has that id.
 */
package com.bratavik.lottery.push.defines;

/**
 * 推送中间件类型。
 */
public enum PushMiddlewareType {
	/**
	 * 百度推送。
	 */
	BaiduPush(2, "百度推送"),
	/**
	 * 小米推送。
	 */
	MiPush(4, "小米推送"),
	/**
	 * 信鸽推送。
	 */
	XingePush(5, "信鸽推送"),
	/**
	 * 华为 HMS 推送
	 */
	HMSPush(6, "华为HMS推送");

	private final int id;
	private final String name;

	PushMiddlewareType(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public static PushMiddlewareType getPushMiddlewareType(int id) {
		for (PushMiddlewareType type : values()
				) {
			if (type.getId() == id)
				return type;
		}
		return null;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Boxed overload: a null id returns null up front, so id.intValue() in the loop never runs on
	 * null.
	 */
	public static PushMiddlewareType getPushMiddlewareType(Integer id) {
		if (id == null) {
			return null;
		}

		for (PushMiddlewareType type : values()
				) {
			if (type.getId() == id.intValue())
				return type;
		}
		return null;
	}
}
