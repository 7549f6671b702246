/*
 * Starts the app as a launcher would. splashAnswered opens SplashPage, answers its last permission
 * request with grant or deny, and runs 3 s of main-looper time. started drains the started-intent
 * queue and counts entries of one class. The first test then builds MainActivity, checks the
 * purchase screen is started for result and the home fragment is visible, and draws the window to
 * target/screen.png. The second test checks that a denial keeps the splash open with its snackbar
 * message.
 */
package com.LorlaRel.SlowMotionVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.LorlaRel.SlowMotionVideo.ui.HomeFragmentNew;
import com.LorlaRel.SlowMotionVideo.ui.MainActivity;
import com.LorlaRel.SlowMotionVideo.ui.SplashPage;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The start: launcher splash, the permission answer, then the home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /** Opens the splash and answers its permission request as a user would. */
    static SplashPage splashAnswered(boolean grant) {
        SplashPage splash = Robolectric.buildActivity(SplashPage.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // One result per requested permission, all granted or all denied.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // Granting in the shadow application as well makes later permission checks agree with
            // the callback.
            shadowOf(splash.getApplication()).grantPermissions(request.requestedPermissions);
        }
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Three seconds of looper time runs anything the splash posts with a delay after the
        // answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    /** How many of the activities started since the last call were of the given class. */
    static int started(android.app.Activity activity, Class<?> type) {
        int count = 0;
        // getNextStartedActivity removes each intent it returns, so the loop empties the queue and
        // a later call counts only newer starts.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Intents without a component are skipped rather than counted.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) count++;
        }
        return count;
    }

    /** Reaches the home screen the way a new user does; prints it and writes target/screen.png. */
    @Test
    public void start() throws Exception {
        SplashPage splash = splashAnswered(true);
        assertEquals(1, started(splash, MainActivity.class));
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs work MainActivity posted during startup, after which the purchase request is
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult purchase = shadowOf(main).peekNextStartedActivityForResult();
        assertEquals(PurchasePremiumActivity.class.getName(), purchase.intent.getComponent().getClassName());
        assertEquals(1923, purchase.requestCode);
        // peek left the intent queued, so counting finds it once and drains it.
        assertEquals(1, started(main, PurchasePremiumActivity.class));

        Fragment home = main.getSupportFragmentManager().findFragmentByTag(HomeFragmentNew.class.getName());
        assertTrue(home.isVisible());
        System.out.println("Activity on screen: " + main.getClass().getName());
        System.out.println("Fragment on screen: " + home.getClass().getName());

        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and native graphics mode makes draw
        // paint real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target folder must
        // already exist for the stream to open.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }

    @Test
    public void deniedPermissionStaysOnSplashWithItsMessage() {
        SplashPage splash = splashAnswered(false);
        assertEquals(0, started(splash, MainActivity.class));
        assertTrue(!splash.isFinishing());
        TextView message = splash.getWindow().getDecorView().findViewById(
                com.google.android.material.R.id.snackbar_text);
        assertNotNull(message);
        assertEquals(splash.getString(R.string.give_permission_access), message.getText().toString());
    }
}
