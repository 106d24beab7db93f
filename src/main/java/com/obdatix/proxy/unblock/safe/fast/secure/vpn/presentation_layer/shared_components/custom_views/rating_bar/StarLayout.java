/*
 * Container for one star: a fill ImageView, an empty ImageView and a pixel size. The constructor
 * leaves all four fields unset, at null or 0.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.shared_components.custom_views.rating_bar;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class StarLayout extends RelativeLayout {

    public ImageView fillImage;
    public ImageView emptyImage;
    public int starWidth;
    public int starHeight;

    public StarLayout(Context context) {
        super(context);
    }
}
