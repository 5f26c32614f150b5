// Stands in for GeTui's PushManager (com.igexin.sdk): no push service is rebuilt, so no message or client id ever arrives.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the app's push service, in which the SDK would run. */
    public void initialize(Context context, Class<?> userServiceClass) {
        context.startService(new Intent(context, userServiceClass));
    }

    /** The service that would receive the messages; with no push service none are delivered. */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentServiceClass) {
    }

    /** There is no push server to report to, so the feedback is never sent. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
