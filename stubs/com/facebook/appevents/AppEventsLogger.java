// Stand-in for the Facebook SDK's AppEventsLogger (app event analytics): it writes each event,
// with its parameters, to the Android log and sends nothing anywhere.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i("AppEventsLogger", "event " + eventName + (parameters == null ? "" : " " + parameters));
    }
}
