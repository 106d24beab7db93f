/*
 * Prepares a Google ad request for a SCAR ad load and hands it to a subclass. The constructor
 * stores the context, the ad metadata, builder data specific to the adapter, an error handler and
 * a kind selector. loadAd builds an AdRequest that carries the ad string from the metadata. If a
 * listener is given, it stores that listener on listenerHolder. It then calls startLoad, which
 * each subclass implements to load the actual ad format. listenerHolder must hold an L5.b_2 before
 * loadAd is called with a non-null listener, because it is cast and written without a null check.
 */
package app.ads.scar;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public abstract class AdRequestLoader {

    public final com.unity3d.scar.adapter.common.c_2 scarListener;
    public final Context context;
    public final I5.c_2 adInfo;
    public final Object adapterData;
    /**
     * Holds the ad-specific listener object; loadAd casts it to L5.b_2, and subclasses cast it to
     * their own listener types.
     */
    public Object listenerHolder;
    /**
     * FullScreenAdLoader.show casts this to the loaded ad and reports an error while it is null.
     */
    public Object pendingListener;
    /**
     * A value of 0 builds the request through an O5.a_2 wrapper; any other value builds it inline
     * from an S5.a_2.
     */
    public final int loaderKind;
    public AdRequestLoader(Context context, I5.c_2 adMetadata, Object adapterData, com.unity3d.scar.adapter.common.c_2 errorHandler, int loaderKind) {
        this.loaderKind = loaderKind;
        this.context = context;
        this.adInfo = adMetadata;
        this.adapterData = adapterData;
        this.scarListener = errorHandler;
    }
    public final void loadAd(I5.b_2 adListener) {
        switch (this.loaderKind) {
            case 0: {
                String adString = adInfo.d;

                // adapterData must be an O5.a_2 on this path, or the cast throws
                // ClassCastException.
                O5.a_2 adRequestBuilderWrapper = (O5.a_2) adapterData;

                //Build AdRequest and load
                AdRequest adInfo = adRequestBuilderWrapper.a(adString);

                // A null listener keeps whatever listener the holder already has.
                if (adListener != null) {
                    ((L5.b_2) listenerHolder).a = adListener;
                }

                startLoad(adInfo);
                return;
            }
            default: {
                String adString = adInfo.d;
                S5.a_2 adRequestBuilderWrapper = (S5.a_2) adapterData;
                // The getClass call throws NullPointerException right away if adapterData is null.
                adRequestBuilderWrapper.getClass();
                Bundle bundle = new Bundle();
                // These extras reach the AdMob adapter through the network extras bundle added
                // below.
                bundle.putString("query_info_type", "requester_type_5");
                // The casts keep the fluent chain typed as AdRequest.Builder so that build()
                // returns an AdRequest.
                AdRequest adInfo = ((AdRequest.Builder)
                        ((AdRequest.Builder)
                                new AdRequest.Builder()
                                        .setRequestAgent(adRequestBuilderWrapper.a.a))
                                .addNetworkExtrasBundle(AdMobAdapter.class, bundle))
                                .setAdString(adString)
                                .build();

                if (adListener != null) {
                    ((L5.b_2) listenerHolder).a = adListener;
                }

                startLoad(adInfo);
            }
        }


    }
    public abstract void startLoad(AdRequest adInfo);
}
