/*
 * Stand-in for the ad SDK's AdRequest with its Builder: an empty value, no ad service behind it.
 * The builder ignores the test devices it is given.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "TEST_DEVICE";

    public static final class Builder {
        public Builder() {
        }

        public Builder addTestDevice(String testDevice) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
