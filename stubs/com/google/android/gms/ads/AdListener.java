// Stand-in for the ad SDK's AdListener (no ad SDK is served here): only what the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
