package com.bratavik.lottery.core.events;

import com.bratavik.android.core.events.BusEvent;

/**
 * StatusEvent 为带 boolean 参数和消息的事件.
 */
public class StatusEvent implements BusEvent {

    /**
     * Both fields are final, so an event never changes after creation.
     */
    private final boolean enabled;
    private final String message;

    /**
     * Create an boolean event.
     *
     * @param enabled boolean.
     * @return StatusEvent.
     */
    public static StatusEvent of(boolean enabled) {
        // Leaves the message null, so readers of getMessage() must accept null.
        return ofMessage(enabled, null);
    }

    /**
     * 创建状态事件
     *
     * @param enabled 是否启用
     * @param message 消息
     * @return StatusEvent对象
     */
    public static StatusEvent ofMessage(boolean enabled, String message) {
        return new StatusEvent(enabled, message);
    }

    /**
     * StatusEvent 构造器.
     *
     * @param enabled 是否开启
     * @param message 消息
     */
    public StatusEvent(boolean enabled, String message) {
        this.enabled = enabled;
        this.message = message;
    }

    /**
     * Returns the enabled.
     *
     * @return enabled.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns the message.
     *
     * @return message.
     */
    public String getMessage() {
        return message;
    }
}
