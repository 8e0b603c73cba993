package com.yg.utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {
    private static final EventBusUtil INSTANCE = new EventBusUtil();

    public static EventBusUtil getInstance() {
        return INSTANCE;
    }

    /** The default bus: some events are posted on EventBus.getDefault() and received here, and the other way round. */
    public EventBus getCommonEventBus() {
        return EventBus.getDefault();
    }
}
