/*
 * Stand-in for the ad SDK's listener type (com.google.android.gms.ads.AdListener): no ad service
 * is behind it. Callbacks are no-ops for subclasses to override; the stand-in loader only ever
 * calls onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public AdListener() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
