/*
 * Runs the launch screen: it starts loading two interstitial ads, asks for camera and storage
 * permissions, and after a fixed delay shows an ad and opens HomeActivity. The "isfirst" flag in
 * the "posi" preferences drives the flow. On a first launch the lets-go button and the terms and
 * privacy links stay visible, and tapping the button clears the flag and calls callAd. On later
 * launches those views are hidden and callAd runs once permissions allow. callAd relies on
 * admobApp and interstitialAd_fb being set up earlier in onCreate.
 */
package com.misavio.weddingphotoframes;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.misavio.weddingphotoframes.json.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Splash extends AppCompatActivity implements InterstitialAdListener {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Path for the next picture, built in onCreate from count; being static, it is shared across
     * the whole process.
     */
    public static String file;
    /**
     * Delay in milliseconds, here 4 seconds, before callAd closes the progress dialog and moves
     * on.
     */
    private final int SPLASH_DISPLAY_LENGTH = 4000;
    SharedPreferences app_Preferences1;
    SharedPreferences.Editor editor2;
    /**
     * isFirst stays true until the lets-go button stores false; isFbLoaded follows the second ad's
     * load callbacks.
     */
    boolean isFirst, isFbLoaded = false;
    Button letsgo;
    TextView terms_and_conditions, privacy_policy;

    ProgressDialog progressDialog;
    private Application admobApp;
    /**
     * Runs the delayed step posted by callAd; onDestroy clears it.
     */
    private final Handler handler = new Handler();

    /**
     * Names of missing permissions for which no rationale is due, filled by checkPermissions.
     */
    List<String> permissionsNeeded;

    private InterstitialAd interstitialAd_fb;
    public static final String FB_INTERSTITIAL_ID = "YOUR_FB_PLACEMENT_ID";

    /**
     * Incremented on each onCreate in this process and never reset here, so numbering starts again
     * at 1 in a new process.
     */
    public static int count = 0;

    @Override
    protected void onCreate(Bundle icicle) {
        // Window features must be requested before any content is set, so hiding the title and
        // setting the fullscreen flags come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(icicle);
        setContentView(R.layout.splash);

        // The cast succeeds only when the app's Application object is this package's Application;
        // otherwise onCreate throws ClassCastException.
        admobApp = (Application) getApplication();
        // createWallAd comes first because requestNewInterstitial loads into the ad object it
        // creates.
        admobApp.createWallAd();
        admobApp.requestNewInterstitial();
        // Failures while setting up the second ad are swallowed, so the splash still opens.
        try {
            loadInterstitialAdFB();
        } catch (Exception e) {
        }
        permissionsNeeded = new ArrayList<String>();

        app_Preferences1 = getSharedPreferences("posi", Context.MODE_PRIVATE);

        letsgo = findViewById(R.id.letsgo);

        terms_and_conditions = findViewById(R.id.terms_and_conditions);

        privacy_policy = findViewById(R.id.privacy);

        // A missing key defaults to true, so a fresh install counts as a first launch.
        isFirst = app_Preferences1.getBoolean("isfirst", true);


        // Creates the picture folder up front; mkdirs returns false when the folder already
        // exists, and that result is ignored.
        String dir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/picFolder/";
        File newdir = new File(dir);
        newdir.mkdirs();
        count++;
        // Example: the first onCreate in a process gives count 1 and a path ending in
        // /picFolder/1.jpg; a second creation in the same process gives 2.jpg.
        file = dir + count + ".jpg";

        letsgo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is committed before callAd, so the next launch skips the button even if
                // this one is closed during the delay.
                editor2 = app_Preferences1.edit();
                editor2.putBoolean("isfirst", false);
                editor2.commit();
                callAd();
            }
        });

        terms_and_conditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any exception while building the dialog is swallowed and the screen stays as it
                // is.
                try {
                    alertDialog("http://www.sample-studio.example/terms-and-conditions.html", "Terms and Conditions");
                } catch (Exception e) {
                }

            }
        });

        privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    alertDialog("http://www.sample-studio.example/privacy-policy.html", "Privacy Policy");
                } catch (Exception e) {
                }
            }
        });

        // Before Android M, permissions are granted at install, so a returning user goes straight
        // to callAd; from M on, or on a first launch, the permission check decides what happens
        // next.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && isFirst == false) {

            letsgo.setVisibility(View.GONE);
            terms_and_conditions.setVisibility(View.GONE);
            privacy_policy.setVisibility(View.GONE);
            callAd();
        } else {
            // On a first launch the button stays visible, and the flow waits for a tap after the
            // permission prompt.
            if (isFirst == false) {
                letsgo.setVisibility(View.GONE);
                terms_and_conditions.setVisibility(View.GONE);
                privacy_policy.setVisibility(View.GONE);
            }
            checkPermissions();
        }
    }

    /**
     * Shows the page in a WebView inside a dialog with a Close button.
     */
    public void alertDialog(String url, String title) {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(title);
        WebView wv = new WebView(this);

        wv.loadUrl(url);

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        alert.setView(wv);
        alert.setNeutralButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alert.show();

    }

    /**
     * Starts the second interstitial load; the result comes back through onAdLoaded or onError on
     * this activity.
     */
    private void loadInterstitialAdFB() {
        // Instantiate an InterstitialAd object
        interstitialAd_fb = new InterstitialAd(getApplicationContext(),
                FB_INTERSTITIAL_ID);

        // set the InterstitialAdListener object on the Interstitial Ad object
        interstitialAd_fb.setAdListener(this);

        // And finally, To initiate the ad call, call loadAd.
        interstitialAd_fb.loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks cancels the delayed callAd step if the splash is destroyed before
        // it fires.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Collects every missing permission and requests them in one prompt. When nothing is missing,
     * a returning user moves on through callAd, while a first-time user waits for the lets-go
     * button.
     */
    private void checkPermissions() {

        List<String> permissionsList = new ArrayList<String>();

        // addPermission adds each missing permission to permissionsList; a false result also
        // records the name in permissionsNeeded.
        if (!addPermission(permissionsList, Manifest.permission.CAMERA)) {
            permissionsNeeded.add("CAMERA");
        }
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionsNeeded.add("WRITE_EXTERNAL_STORAGE");
        }
        if (!addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionsNeeded.add("READ_EXTERNAL_STORAGE");
        }

        // Both inner branches send the same request, so any missing permission leads to
        // onRequestPermissionsResult.
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {

                String message = "You need to grant access to " + permissionsNeeded.get(0);
                for (int i = 1; i < permissionsNeeded.size(); i++) {
                    message = message + ", " + permissionsNeeded.get(i);
                }

                ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]),
                        PERMISSION_REQUEST_CODE);

            } else {
                ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]),
                        PERMISSION_REQUEST_CODE);
                return;
            }
        } else {
            if (isFirst == false) {
                callAd();
            }
        }

    }

    /**
     * Reuses one dialog across calls and creates it on first use.
     */
    public void showProgressBar() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage("Loading....");
        progressDialog.show();
    }

    /**
     * Assumes showProgressBar ran first; otherwise progressDialog is null.
     */
    public void closeProgressDialog() {
        progressDialog.dismiss();
    }

    /**
     * After SPLASH_DISPLAY_LENGTH ms the posted runnable dismisses the progress dialog, finishes
     * this activity and opens HomeActivity by one of three routes. Online with the first ad
     * loaded, that ad is shown and HomeActivity starts when it closes. Online without it,
     * HomeActivity starts and the second ad is shown. Offline, HomeActivity starts with no ad. Any
     * exception is printed and ends the step.
     */
    public void callAd() {
        showProgressBar();

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                closeProgressDialog();
                // finish does not stop this runnable; the remaining steps still run from the
                // closing activity.
                finish();
                try {
                    if (Utils.isConnectingToInternet(getApplicationContext())) {

                        if (admobApp.isAdLoaded()) {
                            admobApp.displayLoadedAd();
                            // On this route HomeActivity opens only from onAdClosed, so the next
                            // screen appears once the user dismisses the ad.
                            admobApp.mInterstitialAd
                                    .setAdListener(new AdListener() {
                                        public void onAdClosed() {
                                            Intent mainIntent = new Intent(
                                                    Splash.this,
                                                    HomeActivity.class);
                                            startActivity(mainIntent);
                                        }
                                    });

                        } else {
                            Intent mainIntent = new Intent(
                                    Splash.this,
                                    HomeActivity.class);
                            startActivity(mainIntent);
                            interstitialAd_fb.show();
                        }

                    } else {
                        Intent mainIntent = new Intent(
                                Splash.this,
                                HomeActivity.class);
                        startActivity(mainIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, SPLASH_DISPLAY_LENGTH);

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    /**
     * Returns true when the permission is already granted, or when it is missing but a rationale
     * is due. Returns false for a missing permission with no rationale due, which includes one
     * never requested before. Every missing permission is added to permissionsList either way.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
                return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        // granted counts grants only when the result array has the same length as the requested
        // permissions, and every one must be granted.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // Example: three permissions answered granted, denied, granted give granted 2, not
                // 3, so the denied dialog shows; two empty arrays give 0 equal to 0 and count as
                // fully granted.
                int granted = 0;
                if (grantResults.length == permissions.length) {
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            granted++;
                        }
                    }
                }
                if (granted == permissions.length) {
                    // A returning user goes straight to HomeActivity here, without the ad delay; a
                    // first-time user stays on the splash to tap the lets-go button.
                    if (!isFirst) {
                        Intent i = new Intent(getBaseContext(), HomeActivity.class);
                        startActivity(i);
                    }
                } else {
                    showPermissionsDeniedDialog();
                }
            }
        }
    }

    /**
     * The dialog can't be cancelled, so OK is the only way out; for a first-time user OK just
     * closes it and leaves the splash in place.
     */
    public void showPermissionsDeniedDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(Splash.this);
        builder.setTitle("Sorry, Permissions Denied.");
        String str = "Sorry, This app may not work properly with out permissions. Please re-open the app & accept those permissions.";
        builder.setMessage(str);
        builder.setCancelable(false);
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface adialog, int pos) {
                if (!isFirst) {
                    Intent i = new Intent(getBaseContext(), HomeActivity.class);
                    startActivity(i);
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Records that the second ad failed to load.
        isFbLoaded = false;

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Records that the second ad is ready to show.
        isFbLoaded = true;
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

}
