/*
 * Loads and shows full-screen ads: interstitial when kind is 0, rewarded for any other kind. The
 * superclass always gets 0, so loadAd always builds its request through the O5.a_2 wrapper.
 * startLoad calls the static load method of the Google SDK with the ad unit id from the metadata
 * and the load listener held in listenerHolder. show treats pendingListener as the loaded ad. If
 * pendingListener is still null, show builds an error from the metadata and passes it to
 * scarListener instead.
 */
package app.ads.scar;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class FullScreenAdLoader extends AdRequestLoader implements I5.a_2 {
    /**
     * Chooses the ad format. It is separate from loaderKind, which is fixed at 0.
     */
    public final int kind;

    public FullScreenAdLoader(Context context, I5.c_2 adMetadata, O5.a_2 adapterData, com.unity3d.scar.adapter.common.c_2 errorHandler, int kind) {
        super(context, adMetadata, adapterData, errorHandler, 0);
        this.kind = kind;
    }

    @Override
    public void startLoad(AdRequest adInfo) {
        // listenerHolder must be an InterstitialScarListener when kind is 0 and a
        // RewardedScarListener otherwise, or the cast throws.
        switch (this.kind) {
            case 0: {
                // Load an ad using the ScarListener in the request
                InterstitialAd.load(
                        context,
                        this.adInfo.c,
                        adInfo,
                        ((InterstitialScarListener) this.listenerHolder).loadListener);
                return;
            }
            default: {
                // Load an ad using the ScarListener in the request
                RewardedAd.load(
                        context,
                        this.adInfo.c,
                        adInfo,
                        ((RewardedScarListener) this.listenerHolder).loadListener);
                return;
            }
        }

    }

    @Override
    public final void show(Activity activity) {
        switch (this.kind) {
            case 0: {
                // Calling show before any ad is stored here takes the error path instead of
                // throwing.
                if (this.pendingListener != null) {
                    InterstitialAd interstitialAd = (InterstitialAd) this.pendingListener;
                    interstitialAd.show(activity);

                } else {
                    // The error is built from the ad metadata so the handler can tell which ad
                    // failed.
                    com.unity3d.scar.adapter.common.a_2 error = com.unity3d.scar.adapter.common.a_2.a(adInfo);
                    scarListener.handleError(error);
                }
                return;
            }
            default: {
                if (this.pendingListener != null) {
                    RewardedAd rewardedAd = (RewardedAd) this.pendingListener;
                    // A rewarded ad needs a reward listener when shown, so the listener's
                    // adEventListener is passed here.
                    rewardedAd.show(activity, ((RewardedScarListener) this.listenerHolder).adEventListener);

                } else {
                    com.unity3d.scar.adapter.common.a_2 error = com.unity3d.scar.adapter.common.a_2.a(adInfo);
                    scarListener.handleError(error);
                }
            }
        }


    }
}
