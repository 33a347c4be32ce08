/*
 * Stand-in for the mobile ads SDK's banner AdView, which no registry serves here: an empty view
 * that the layout holds. There is no ad server, so loadAd shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here, unlike the mobile ads SDK, which requests a banner and shows it in the
     * view.
     */
    public void loadAd(AdRequest request) {
    }
}
