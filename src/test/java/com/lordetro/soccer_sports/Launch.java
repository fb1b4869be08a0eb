package com.lordetro.soccer_sports;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

// The start: Robolectric hosts MainActivity, opened by the system property link or from the launcher.
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws InterruptedException {
        ShadowLog.stream = System.out;
        String link = System.getProperty("link");
        Intent intent = link == null ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        String url = open(intent, 15000);
        System.out.println(url == null ? "No page was loaded." : "Loaded: " + url);
    }

    // Runs the main looper until the WebView has loaded a page or the time is up; returns its address.
    static String open(Intent intent, long millis) throws InterruptedException {
        WebView web = Robolectric.buildActivity(MainActivity.class, intent).setup().get().findViewById(R.id.web);
        long end = System.currentTimeMillis() + millis;
        while (shadowOf(web).getLastLoadedUrl() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return shadowOf(web).getLastLoadedUrl();
    }
}
