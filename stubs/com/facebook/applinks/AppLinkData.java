// Stand-in for the Facebook SDK's AppLinkData (deferred deep links after an ad click): the deferred
// link is the URI in the system property deferred.link, or none when that is not set.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public class AppLinkData {

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    // Answers on a thread of its own, as the SDK does.
    public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler) {
        String link = System.getProperty("deferred.link");
        new Thread(() -> handler.onDeferredAppLinkDataFetched(link == null ? null : new AppLinkData(Uri.parse(link)))).start();
    }
}
