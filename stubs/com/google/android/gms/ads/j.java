/*
 * Stand-in for the ad SDK's interstitial ad (obfuscated name j, as the callers use it). It loads
 * nothing: a(d_2) (load) reports a failed load to the listener on the main thread, a() (is
 * loaded) is always false and b() (show) does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class j {
    private AdListener listener;

    public j(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(AdListener adListener) {
        listener = adListener;
    }

    public void a(d_2 request) {
        final AdListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onAdFailedToLoad(3);
                }
            });
        }
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
