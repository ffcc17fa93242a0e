package com.application.zonacinematime.tools;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The app's ad blocks, on the ad network stand-in: the banner is an empty view of height 0 and the
 * interstitial is never loaded, so no ad is ever shown.
 */
public class AdsBlocks {

    private final Context context;

    public AdsBlocks(Context context) {
        this.context = context;
    }

    /** Shows an interstitial if one is loaded (never, with the stand-in). */
    public void showInter() {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /** Puts a banner into the given layout; the third argument is accepted and not used. */
    public static void loadBannerAd(Activity activity, RelativeLayout layout, boolean unused) {
        if (layout == null) return;
        AdView adView = new AdView(activity);
        layout.addView(adView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }
}
