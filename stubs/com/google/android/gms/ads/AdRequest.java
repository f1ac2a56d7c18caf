/*
 * Stand-in for the ad SDK's AdRequest with its Builder: an empty value, no ad service behind it.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
