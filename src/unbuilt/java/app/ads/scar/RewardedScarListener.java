/*
 * Groups the Unity rewarded handler, the owning loader, and three callback objects built around
 * this listener. FullScreenAdLoader passes loadListener to RewardedAd.load and adEventListener to
 * RewardedAd.show as the reward listener.
 */
package app.ads.scar;

import L5.h_2;
import L5.j;

import M0.q_2;

import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

public final class RewardedScarListener extends L5.b_2 {

    public final ScarRewardedAdHandler handler;
    public final FullScreenAdLoader loader;
    public final j loadListener;
    public final q_2 adEventListener;
    public final h_2 showListener;

    public RewardedScarListener(ScarRewardedAdHandler handler, FullScreenAdLoader loader) {
        // Load and show callbacks for Unity Ads
        this.handler = handler;
        this.loader = loader;

        // Other callbacks
        loadListener = new j(this, 1);
        // This object receives the reward callback when a shown rewarded ad grants its reward.
        adEventListener = new q_2(this, 12);
        showListener = new h_2(this, 3);


    }
}
