/*
 * Runs the app's splash, house-ad, ads-server, plan and speed screens under Robolectric and checks
 * started intents, finishing state and the app's static fields. LorlaRelApp keeps homeAds and
 * adCheck as statics, which outlive one test's application object. For that reason, tests that set
 * homeAds or aim the ads client at a local server reset them in finally blocks. The ads-server
 * test also clears ApiClient's private static retrofit field by reflection before and after. This
 * means getClient runs with no cached instance while the ads.api.url property names the local
 * server.
 */
package com.LorlaRel.SlowMotionVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import com.LorlaRel.SlowMotionVideo.model.AdItem;
import com.LorlaRel.SlowMotionVideo.ui.HomeFragmentNew;
import com.LorlaRel.SlowMotionVideo.ui.MainActivity;
import com.LorlaRel.SlowMotionVideo.ui.PurchaseFragment;
import com.LorlaRel.SlowMotionVideo.ui.SpeedClass;
import com.LorlaRel.SlowMotionVideo.ui.SubActivity;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Classes of the older version joined to the current one (LorlaRelApp and its screens). */
@RunWith(RobolectricTestRunner.class)
public class OlderVersionTest {
    /**
     * A fresh folder per test holds the generated picture and clip, and JUnit deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theOldSplashOpensTheHomeScreenWithNoHouseAdWhenNoServerAnswers() throws Exception {
        // The application Robolectric creates is cast to LorlaRelApp and must also be a
        // MyApplication, so both types name the same running app object.
        LorlaRelApp app = (LorlaRelApp) RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        SplashPage splash = Robolectric.buildActivity(SplashPage.class).setup().get();
        // With no ads server answering, the splash has to move on by itself.
        // peekNextStartedActivity polls without removing the intent, so the next line can still
        // take it.
        TestMedia.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A second take returning null proves the splash started MainActivity once and nothing
        // else.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
        assertFalse(app.isLocked());
        // No server answer must leave custom ads off and homeAds unset, not an empty list.
        assertFalse(LorlaRelApp.adCheck.isCustomAdEnabled());
        assertNull(LorlaRelApp.homeAds);
    }

    @Test
    public void theHouseAdShowsAnAdOfTheListAndClosesOnTheCross() throws Exception {
        File picture = new File(folder.getRoot(), "ad.png");
        // The ffmpeg lavfi source renders one 64x64 green frame to a real PNG that the ad screen
        // can decode.
        TestMedia.run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=green:s=64x64", "-frames:v", "1", picture.getPath());
        LorlaRelApp.homeAds = new ArrayList<>();
        LorlaRelApp.homeAds.add(new AdItem(1, "app", "com.example.app", Uri.fromFile(picture).toString(), ""));
        try {
            // With homeAds holding a single entry, the package assertion shows the screen took its
            // adItem from that list.
            InterstitialActivity ad = Robolectric.buildActivity(InterstitialActivity.class).setup().get();
            assertEquals("com.example.app", ad.adItem.getAppPackage());
            // The image arrives asynchronously, so the test polls until a BitmapDrawable is set
            // before tapping the cross.
            TestMedia.waitFor(() -> ad.imageView.getDrawable() instanceof BitmapDrawable);
            TestMedia.tap(ad.findViewById(R.id.cross));
            assertTrue(ad.isFinishing());
        } finally {
            LorlaRelApp.homeAds = null; // a static of the app: the next test's app starts without it
        }
    }

    @Test
    public void anEmptyOrFailedAnswerOfTheAdsServerGivesNoAd() throws Exception {
        // A one-element array lets the server's lambda read a status the test changes later, since
        // a captured local must be effectively final.
        int[] status = {200};
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // Paths ending in homeads get an empty JSON array and every other path an empty
            // object; the test expects neither to yield an ad.
            byte[] body = exchange.getRequestURI().getPath().endsWith("homeads") ? "[]".getBytes() : "{}".getBytes();
            exchange.sendResponseHeaders(status[0], body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Setting the static field to null, with a null owner, leaves getClient no cached client
        // to return.
        java.lang.reflect.Field retrofit = com.LorlaRel.SlowMotionVideo.api.ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        try {
            System.setProperty("ads.api.url", "http://localhost:" + server.getAddress().getPort() + "/");
            retrofit.set(null, null);
            LorlaRelApp app = (LorlaRelApp) RuntimeEnvironment.getApplication();
            // adsApi is replaced directly, so the calls below reach the local server whatever the
            // app built at startup.
            app.adsApi = com.LorlaRel.SlowMotionVideo.api.ApiClient.getClient().create(com.LorlaRel.SlowMotionVideo.api.AdsApi.class);
            java.util.List<Object> results = new ArrayList<>();
            // Every callback result is appended to one list, and waiting on its size keeps the
            // three requests in order.
            app.loadHomeAds(results::add);
            TestMedia.waitFor(() -> results.size() == 1);
            // From here the server answers 500 with the same bodies, so the second homeads call
            // and checkAdStatus take the failure path.
            status[0] = 500;
            app.loadHomeAds(results::add);
            TestMedia.waitFor(() -> results.size() == 2);
            app.checkAdStatus(results::add);
            TestMedia.waitFor(() -> results.size() == 3);
            // Empty list gives false, a 500 gives false, and the status check on a 500 gives
            // false, leaving custom ads off.
            assertEquals(java.util.Arrays.asList(false, false, false), results);
            assertFalse(LorlaRelApp.adCheck.isCustomAdEnabled());
        } finally {
            server.stop(0);
            System.clearProperty("ads.api.url");
            // Clearing the field again stops later tests from reusing a client bound to the
            // stopped server's port.
            retrofit.set(null, null);
            LorlaRelApp.homeAds = null;
        }
    }

    @Test
    public void aPlanBoughtWithTheBillingStandInCannotBeBought() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment is found under its class name as tag.
        HomeFragmentNew home = (HomeFragmentNew) main.getSupportFragmentManager()
                .findFragmentByTag(HomeFragmentNew.class.getName());
        PurchaseFragment plans = PurchaseFragment.newInstance();
        plans.show(home.getChildFragmentManager(), "plans");
        // Idling the main looper commits the dialog's show transaction, so getDialog has views to
        // find.
        shadowOf(Looper.getMainLooper()).idle();
        TestMedia.tap(plans.getDialog().findViewById(R.id.btnOneMonthSubs));
        // Tapping the one-month plan must leave cannot_buy as the latest toast.
        assertEquals(main.getString(R.string.cannot_buy), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speedClassWritesTheSpedUpRange() throws Exception {
        File clip = TestMedia.makeVideo(folder.getRoot(), "clip.mp4", 4, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)
                .setAction(SpeedClass.class.getName()).putExtras(SpeedClass.getBundle(clip.getPath(), false, false));
        SubActivity host = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        // The timeline needs a laid-out width before chooseRange can turn percentages into
        // positions.
        TestMedia.waitFor(() -> host.findViewById(R.id.timeLineBar) != null
                && host.findViewById(R.id.timeLineBar).getWidth() > 0);
        // Another 100 ms of looper time lets pending posts run before the range is chosen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestMedia.chooseRange(host.findViewById(R.id.timeLineBar), 25, 75);
        ((SeekBar) host.findViewById(R.id.speedSeek)).setProgress(10);
        host.findViewById(R.id.done).performClick();
        File out = TestMedia.editorOpenedBy(host);
        // A 4 s clip cut at 25%..75% gives 1 s..3 s: 1 s untouched, plus 2 s at 2x = 1 s, plus 1 s
        // untouched = 3 s, within 0.3 s.
        assertEquals(1 + 2 / 2.0 + 1, TestMedia.duration(out), 0.3);
    }
}
