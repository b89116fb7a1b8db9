// Stand-in for the ad SDK, which no registry here serves: receives the ad's events.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
