package app.ads.scar;

import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;

/**
 * Pairs a banner handler with its loader. The listener is built once here, and BannerAdLoader
 * hands it to the AdView.
 */
public final class BannerScarListener extends L5.b_2 {
    public final ScarBannerAdHandler handler;
    public final BannerAdLoader loader;
    public final L5.d_2 listener;

    public BannerScarListener(ScarBannerAdHandler handler, BannerAdLoader loader) {
        // Load and show callbacks for Unity Ads
        this.handler = handler;
        this.loader = loader;

        // Initialize the listener
        listener = new L5.d_2(this, 1);
    }
}
