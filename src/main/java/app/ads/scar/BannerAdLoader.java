/*
 * Loads a banner by placing an AdView inside a Unity BannerView and sending it the request built
 * by AdRequestLoader.loadAd. bannerView, adView, adWidth, adHeight and a BannerScarListener in
 * listenerHolder must all be set before loadAd runs.
 */
package app.ads.scar;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.unity3d.services.banners.BannerView;

public final class BannerAdLoader extends AdRequestLoader {
    public BannerView bannerView;
    public AdView adView;
    public int adWidth;
    public int adHeight;

    public BannerAdLoader(Context context, I5.c_2 adMetadata, Object adapterData, com.unity3d.scar.adapter.common.c_2 errorHandler, int loaderKind) {
        super(context, adMetadata, adapterData, errorHandler, loaderKind);

    }

    @Override
    public void startLoad(AdRequest adInfo) {
        //Return if there is no BannerView or AdView to load into
        if (bannerView == null || adView == null) {
            // A missing view ends the load silently; no error goes to the error handler.
            return;
        }

        // The AdView is attached to the banner before it is sized and loaded, so the loaded ad
        // shows up inside the BannerView.
        bannerView.addView(adView);
        adView.setAdSize(new AdSize(adWidth, adHeight));

        // The ad unit id comes from field c of the metadata, not from the request.
        adView.setAdUnitId(this.adInfo.c);

        // Set the adListener
        adView.setAdListener(((BannerScarListener) listenerHolder).listener);

        // Load the banner
        adView.loadAd(adInfo);

    }
}
