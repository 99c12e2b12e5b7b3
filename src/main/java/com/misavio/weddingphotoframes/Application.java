/*
 * Holds one interstitial ad shared across the app, along with static flags, and loads AsyncTask
 * before normal startup. createWallAd must run before requestNewInterstitial, isAdLoaded or
 * displayLoadedAd, because each of those uses mInterstitialAd.
 */
package com.misavio.weddingphotoframes;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Application extends android.app.Application {
    static String image = null;
    static String pack = null;
    static String url = null;
    static boolean isTrue = false;
    static boolean isWeb = false;

    @Override
    public void onCreate() {

        try {

            // Class.forName initialises AsyncTask here on the main thread; any failure is ignored
            // so startup continues.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {

        }

        super.onCreate();
    }

    public InterstitialAd mInterstitialAd;
    String customKey;

    public void createWallAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    public void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    public boolean isAdLoaded() {
        return mInterstitialAd.isLoaded();
    }

    public void displayLoadedAd() {
        mInterstitialAd.show();
    }

}
