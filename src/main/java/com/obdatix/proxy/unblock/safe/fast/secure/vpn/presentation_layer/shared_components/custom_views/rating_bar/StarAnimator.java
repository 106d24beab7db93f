/*
 * Runnable that updates one star's fill. If the star's index equals starValue, it splits the image
 * level between the fill and empty images by the rating's fractional part; otherwise it shows the
 * star fully filled. After that, it starts two loaded animations on the star when the star's index
 * equals the rating.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.shared_components.custom_views.rating_bar;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public final class StarAnimator implements Runnable {

    public final ScaleRatingBar ratingBar;
    public final int starIndex;
    public final double starValue;
    public final StarLayout starLayout;
    public final float rating;

    public StarAnimator(ScaleRatingBar ratingBar, int starIndex, double starValue, StarLayout starLayout, float rating) {
        this.ratingBar = ratingBar;
        this.starIndex = starIndex;
        this.starValue = starValue;
        this.starLayout = starLayout;
        this.rating = rating;
    }

    @Override
    public final void run() {
        if ((double)this.starIndex == this.starValue) {
            StarLayout layout = this.starLayout;
            float fractionValue = this.rating % (float)1;
            // Drawable levels run from 0 to 10000, so rating 3.5 gives fraction 0.5 and level 5000
            // for each image. A whole rating such as 4.0 gives 0, which is turned into 10000 so
            // the star shows full.
            int imgL = (int)(fractionValue * 10000.0F);
            if (imgL == 0) {
                imgL = 10000;
            }

            layout.fillImage.setImageLevel(imgL);
            layout.emptyImage.setImageLevel(10000 - imgL);
        } else {
            this.starLayout.fillImage.setImageLevel(10000);
            this.starLayout.emptyImage.setImageLevel(0);
        }

        if (this.starIndex == this.rating) {
            Animation inAnimation = AnimationUtils.loadAnimation(this.ratingBar.getContext(), 2130772026);
            Animation outAnimation = AnimationUtils.loadAnimation(this.ratingBar.getContext(), 2130772025);
            this.starLayout.startAnimation(inAnimation);
            this.starLayout.startAnimation(outAnimation);
        }
    }
}
