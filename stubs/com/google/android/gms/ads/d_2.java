/*
 * Stand-in for the ad SDK's built ad request (obfuscated name d_2, as the callers use it). It
 * carries nothing; a is the test-device id constant the callers pass to the builder.
 */
package com.google.android.gms.ads;

public final class d_2 {
    public static final String a = "TEST_DEVICE";
}
