/*
 * Clears EventBus's static default instance once the app has started, so the next
 * EventBus.getDefault() builds a new bus.
 */
package com.calmedor.alldownloader;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * Robolectric runs each test with this application: the EventBus starts empty, so screens left
 * started by an earlier test no longer receive its events.
 */
public class TestSocialApplication extends SocialApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
            defaultInstance.setAccessible(true);
            defaultInstance.set(null, null);
        } catch (ReflectiveOperationException e) {
            // If the field cannot be found or set, startup fails instead of tests sharing one bus.
            throw new AssertionError(e);
        }
    }
}
