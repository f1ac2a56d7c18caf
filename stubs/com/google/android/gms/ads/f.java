/*
 * Stand-in for the ad SDK's ad-request builder (obfuscated name f, as the callers use it).
 * b(String) (add test device) ignores its argument; a() builds an empty request.
 */
package com.google.android.gms.ads;

public class f {
    public f() {
    }

    public f b(String testDevice) {
        return this;
    }

    public d_2 a() {
        return new d_2();
    }
}
