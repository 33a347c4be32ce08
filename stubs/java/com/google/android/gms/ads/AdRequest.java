/*
 * Stand-in for the mobile ads SDK's AdRequest, which no registry serves here. There is no ad
 * server: a request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
