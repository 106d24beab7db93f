/*
 * Groups the Unity interstitial handler, the loader that owns this listener, and two L5 callback
 * objects, each built with a reference to this listener. FullScreenAdLoader passes loadListener to
 * InterstitialAd.load.
 */
package app.ads.scar;

import L5.g_2;
import L5.h_2;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

public final class InterstitialScarListener extends L5.b_2 {
    public final ScarInterstitialAdHandler handler;
    public final FullScreenAdLoader loader;
    public final g_2 loadListener;
    public final h_2 showListener;

    public InterstitialScarListener(ScarInterstitialAdHandler handler, FullScreenAdLoader loader) {
        // Load and show callbacks for Unity Ads
        this.handler = handler;
        this.loader = loader;

        // Other callbacks
        loadListener = new g_2(this, 1);
        showListener = new h_2(this, 2);


    }
}
