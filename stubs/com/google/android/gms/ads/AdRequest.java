package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request (not served by any registry). It only carries the test
 * device ids that the callers add; no ad is ever fetched with it.
 */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        /** Adds a test device id; the stand-in has no use for it. */
        public Builder addTestDevice(String testDeviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
