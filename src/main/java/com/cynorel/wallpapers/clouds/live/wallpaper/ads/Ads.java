/*
 * Holds one shared interstitial ad and a skip counter that sets how often it appears. Neither show
 * method does anything until createInterstitialAd has run and the ad has loaded. Each time the ad
 * closes, the counter resets to 2 and a new ad starts loading. After that, showInterstitialAd
 * skips its next two calls and shows on the third (2 → 1 → 0 → show). showObligatoryInterstitialAd
 * ignores the counter.
 */
package com.cynorel.wallpapers.clouds.live.wallpaper.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import static com.cynorel.wallpapers.clouds.live.wallpaper.preferences.Constants.INTERSTITIAL_ID;

public class Ads {

    private static InterstitialAd interstitial;
    private static int adCounter;

    public static void createInterstitialAd(Context context) {
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(INTERSTITIAL_ID);
        interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                adCounter = 2;
                interstitial.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    public static InterstitialAd getInterstitialAd() {
        return interstitial;
    }

    public static void showInterstitialAd() {
        if (adCounter > 0) {
            adCounter--;
        } else if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public static void showObligatoryInterstitialAd() {
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Checks only the counter, so it can return true while no ad is loaded or none was ever
     * created.
     */
    public static boolean isInterstitialAdAvailable() {
        return adCounter <= 0;
    }

    public static void decrementAdCounter() {
        if (adCounter > 0) adCounter --;

    }
}
