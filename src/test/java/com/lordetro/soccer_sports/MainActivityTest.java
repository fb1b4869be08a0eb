/*
 * Robolectric tests of MainActivity, with a MockWebServer taking the place of the remote API. Each
 * test queues JSON answers, opens the activity through Launch.open with a launcher or link intent,
 * and checks which address the WebView loaded. It then reads the recorded posts in the order they
 * arrived. A failed answer, an empty operation list, or a landing with no address all leave the
 * WebView on the game page.
 */
package com.lordetro.soccer_sports;

import static com.lordetro.soccer_sports.Launch.open;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String GAME = "https://game-portal.example/game";
    private static final String LANDING = "https://landing.example/p";
    private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN);
    private final MockWebServer api = new MockWebServer();

    {
        // JUnit makes a new instance for each test, so every test sets its own server address
        // before the activity builds its RestClient.
        System.setProperty("remote.api.url", api.url("/api/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // System properties outlive a test, and the AppLinkData stub would otherwise hand this
        // link to the tests that run after it.
        System.clearProperty("deferred.link");
        api.shutdown();
    }

    private void answer(String operations) {
        // Wraps the given comma-separated operation arrays in a body with token t1; for example,
        // answer("") gives an empty operation list.
        api.enqueue(new MockResponse().setBody("{\"token\":\"t1\",\"operationList\":[" + operations + "]}"));
    }

    private JsonObject posted() throws InterruptedException {
        return new Gson().fromJson(api.takeRequest().getBody().readUtf8(), JsonObject.class);
    }

    @Test
    public void launcherLoadsTheGameOnlineAndOffline() throws Exception {
        assertEquals(GAME, open(LAUNCHER, 5000));
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the active network makes the second launch offline, and the game page must
        // still load within the shorter wait.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(GAME, open(LAUNCHER, 500));
    }

    @Test
    public void linkSendsDeviceAndLoadsTheLanding() throws Exception {
        answer("[1,\"GOTO_LANDING\",\"t\",\"url=" + LANDING + "\"]");
        assertEquals(LANDING, open(new Intent(Intent.ACTION_VIEW, Uri.parse("soccersports://open/x?utm=1")), 5000));
        RecordedRequest post = api.takeRequest();
        assertEquals(BuildConfig.REMOTE_API_KEY, post.getHeader("X-Api-Key"));
        JsonObject device = new Gson().fromJson(post.getBody().readUtf8(), JsonObject.class);
        // The ref holds the link without its ?utm=1 query.
        assertEquals("soccersports://open/x Android", device.get("ref").getAsString() + " " + device.get("platform").getAsString());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("MY_DATA", 0).getString("data", "").contains(LANDING));
    }

    @Test
    public void errorOrNoLandingLoadTheGameAndTheSavedTokenGoesBack() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("soccersports://open"));
        // The 500 answer carries no token, so only the later answers can save t1.
        api.enqueue(new MockResponse().setResponseCode(500));
        assertEquals(GAME, open(link, 5000));
        answer("");
        assertEquals(GAME, open(link, 5000));
        // The OTHER code is passed over, and GOTO_LANDING with an empty url= does not lead to a
        // landing.
        answer("[1,\"OTHER\",\"t\",\"\"],[2,\"GOTO_LANDING\",\"t\",\"url=\"]");
        assertEquals(GAME, open(link, 5000));
        // The first two posts are skipped; only the third is checked, and it must send back the
        // saved t1.
        api.takeRequest();
        api.takeRequest();
        assertEquals("t1", posted().get("token").getAsString());
    }

    @Test
    public void deferredLinkIsSentWholeAndLoadsTheLanding() throws Exception {
        System.setProperty("deferred.link", "https://ads.example/c?id=7");
        answer("[1,\"GOTO_LANDING\",\"t\",\"url=" + LANDING + "\"]");
        assertEquals(LANDING, open(LAUNCHER, 5000));
        // Unlike a deep link, the deferred link keeps its query.
        assertEquals("https://ads.example/c?id=7", posted().get("ref").getAsString());
    }
}
