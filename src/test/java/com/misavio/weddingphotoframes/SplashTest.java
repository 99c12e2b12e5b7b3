/*
 * Robolectric tests of Splash covering several behaviours: which activity the launcher opens, the
 * numbered output file and the first ad load, and the first-run buttons with their stored flag.
 * They also cover the terms and privacy dialogs, the replies to permission results, and the three
 * routes from callAd to home. The AdMob InterstitialAd used here fills on loadAd and posts
 * onAdClosed to the main looper from show. The Facebook one reports display and then dismissal at
 * once, so all ad timing follows the paused main looper that advance steps.
 */
package com.misavio.weddingphotoframes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;


import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * This must match Splash's request in both content and order, because assertArrayEquals
     * compares position by position.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    static Splash launch() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Clears the start requests recorded during setup, so later checks see only those made
        // after launch.
        shadowOf(splash).clearNextStartedActivities();
        return splash;
    }

    static void advance(long ms) {
        // Robolectric's main looper is paused, so posted work runs only here: every task due
        // within ms of the current clock, and with 0 just what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void returningUser() {
        // commit writes synchronously, so a Splash launched next already sees isfirst as false
        // under posi.
        RuntimeEnvironment.getApplication().getSharedPreferences("posi", Context.MODE_PRIVATE)
                .edit().putBoolean("isfirst", false).commit();
    }

    static void assertStarted(Class<?> expected, android.app.Activity from) {
        // Consumes the recorded request, so a second call looks at the next one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }

    @Test
    public void launcherStartsSplashWhichNumbersTheOutputFileAndRequestsTheAd() {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager resolves the manifest's launcher entry, which must be Splash.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Splash.class.getName(), launcher.getComponent().getClassName());
        Splash splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();

        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "picFolder");
        assertTrue(dir.isDirectory());
        // The file is named after Splash.count inside Pictures/picFolder; for example, a count of
        // 3 gives picFolder/3.jpg.
        assertEquals(new File(dir, Splash.count + ".jpg").getPath(), new File(Splash.file).getPath());
        // Setup alone has already loaded the app's ad.
        assertTrue(((Application) splash.getApplication()).isAdLoaded());
    }

    @Test
    public void letsGoStoresReturningUserAndOpensHomeAfterTheWait() {
        Splash splash = launch();
        splash.findViewById(R.id.letsgo).performClick();

        // The click stores isfirst as false, which is what marks a returning user on later
        // launches.
        assertFalse(splash.getSharedPreferences("posi", Context.MODE_PRIVATE).getBoolean("isfirst", true));
        assertEquals("Loading....", shadowOf((android.app.ProgressDialog) ShadowProgressDialog.getLatestDialog()).getMessage());
        // After 3999 ms nothing has started; 1 ms more reaches the 4000 ms point at which Splash
        // finishes and starts home.
        advance(3999);
        assertNull(shadowOf(splash).getNextStartedActivity());
        advance(1);
        assertTrue(splash.isFinishing());
        assertStarted(HomeActivity.class, splash);
    }

    @Test
    public void termsAndPrivacyOpenTheirPagesInADialog() {
        Splash splash = launch();
        // Each pair holds a dialog title and the page name the loaded URL must end with, matched
        // to ids by index.
        String[][] links = {{"Terms and Conditions", "terms-and-conditions.html"}, {"Privacy Policy", "privacy-policy.html"}};
        int[] ids = {R.id.terms_and_conditions, R.id.privacy};
        for (int i = 0; i < ids.length; i++) {
            splash.findViewById(ids[i]).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(links[i][0], shadowOf(dialog).getTitle().toString());
            WebView web = (WebView) shadowOf(dialog).getView();
            assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/" + links[i][1]));
            assertEquals("Close", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            // Runs the queued dismissal so that isShowing reflects the Close click.
            advance(0);
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void firstLaunchAsksPermissionsAndADenialIsExplained() {
        Splash splash = launch();
        // A first launch requests all three permissions at once.
        assertArrayEquals(PERMISSIONS, shadowOf(splash).getLastRequestedPermission().requestedPermissions);

        int denied = PackageManager.PERMISSION_DENIED;
        // Called directly with request code 1 to play the system's reply.
        splash.onRequestPermissionsResult(1, PERMISSIONS, new int[]{denied, denied, denied});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sorry, Permissions Denied.", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        advance(0);
        // For a first-time user the Close button only closes the dialog and nothing starts.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void returningUserSeesNoButtonsAndGoesHomeWhenGrantedOrAfterADenial() {
        returningUser();
        Splash splash = launch();
        assertEquals(View.GONE, splash.findViewById(R.id.letsgo).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.terms_and_conditions).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.privacy).getVisibility());

        int granted = PackageManager.PERMISSION_GRANTED;
        // When all three are granted, home opens straight away with no dialog.
        splash.onRequestPermissionsResult(1, PERMISSIONS, new int[]{granted, granted, granted});
        assertStarted(HomeActivity.class, splash);

        // One denial among three is enough for the denial dialog, and for a returning user its
        // Close button then opens home.
        splash.onRequestPermissionsResult(1, PERMISSIONS, new int[]{granted, PackageManager.PERMISSION_DENIED, granted});
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        advance(0);
        assertStarted(HomeActivity.class, splash);
    }

    @Test
    public void aRepeatedRequestIsJudgedByItsOwnResults() {
        returningUser();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        Splash splash = launch();
        int granted = PackageManager.PERMISSION_GRANTED;
        splash.onRequestPermissionsResult(1, PERMISSIONS, new int[]{granted, granted, granted});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertStarted(HomeActivity.class, splash);

        for (String permission : PERMISSIONS) {
            shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        // A fresh Splash with every rationale flag set, answered with three denials, shows the
        // dialog and starts nothing before the dialog is closed.
        splash = launch();
        int denied = PackageManager.PERMISSION_DENIED;
        splash.onRequestPermissionsResult(1, PERMISSIONS, new int[]{denied, denied, denied});
        assertEquals("Sorry, Permissions Denied.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void loadedAdMobAdIsShownAndHomeOpensWhenItCloses() {
        Splash splash = launch();
        splash.callAd();
        // 3999 ms leaves the 4000 ms task queued; runOneTask runs it, moving the clock forward.
        // The ad must then be shown, so it is no longer loaded, while home has not started yet.
        advance(3999);
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse(((Application) splash.getApplication()).isAdLoaded());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // This delivers the onAdClosed that show posted, and that callback is what opens home.
        advance(0);
        assertStarted(HomeActivity.class, splash);
    }

    @Test
    public void withoutAdMobAdHomeOpensAndTheFacebookAdShows() {
        Splash splash = launch();
        ((Application) splash.getApplication()).createWallAd();
        final boolean[] displayed = {false};
        // The Facebook ad is read from Splash's private field by reflection and given a listener
        // that records its display; its show calls onInterstitialDisplayed and then
        // onInterstitialDismissed.
        com.facebook.ads.InterstitialAd fb = ReflectionHelpers.getField(splash, "interstitialAd_fb");
        fb.setAdListener(new InterstitialAdListener() {
            public void onInterstitialDisplayed(Ad ad) {
                displayed[0] = true;
            }

            public void onInterstitialDismissed(Ad ad) {
            }

            public void onError(Ad ad, AdError adError) {
            }

            public void onAdLoaded(Ad ad) {
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        splash.callAd();
        // 4000 ms covers the whole wait, after which home must be started and the Facebook ad must
        // have been displayed.
        advance(4000);
        assertStarted(HomeActivity.class, splash);
        assertTrue(displayed[0]);
    }

    @Test
    public void offlineHomeOpensWithoutAnAd() {
        Splash splash = launch();
        ConnectivityManager cm = (ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the connectivity check reads as offline; no ad is shown, so
        // the app's ad stays loaded.
        shadowOf(cm).setActiveNetworkInfo(null);
        splash.callAd();
        advance(4000);
        assertStarted(HomeActivity.class, splash);
        assertTrue(((Application) splash.getApplication()).isAdLoaded());
    }
}
