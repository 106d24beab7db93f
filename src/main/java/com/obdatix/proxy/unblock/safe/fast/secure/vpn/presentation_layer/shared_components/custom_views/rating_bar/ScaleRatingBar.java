/*
 * Sets up a rating bar from XML attributes. Each value read from RatingBarStyleable falls back to
 * the default assigned just before. The star count, padding, drawables and step size are then
 * normalized, the stars are built, and the attribute rating is applied through setRating. Each
 * instance also gets a random id, a Handler, and a field for a pending StarAnimator.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.shared_components.custom_views.rating_bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import F.d_2;

import styles.RatingBarStyleable;

import java.util.UUID;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R;

public class ScaleRatingBar extends BaseRatingBar {

    public StarAnimator pendingAnimation;
    public final String instanceId;
    public Handler handler;

    public ScaleRatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        this.starPadding = 20;
        this.rating = (float) 0;
        this.previousRating = (float) -1;
        this.stepSize = (float) 1;
        this.touchX = (float) 0;
        this.isIndicator = false;
        this.isClickable = true;
        this.isScrollable = true;
        this.isHalfStar = true;
        TypedArray a = context.obtainStyledAttributes(attrs, RatingBarStyleable.attrs);
        // Read into a local that shadows the field; it is applied only at the end through
        // setRating, after setupStars has run.
        float rating = a.getFloat(7, (float) 0);
        this.numberOfStars = a.getInt(6, this.numberOfStars);
        this.stepSize = a.getFloat(12, this.stepSize);
        this.rating = a.getFloat(5, this.rating);
        this.starPadding = a.getDimensionPixelSize(10, this.starPadding);
        this.starWidth = a.getDimensionPixelSize(11, 0);
        this.starHeight = a.getDimensionPixelSize(9, 0);
        // The resource id is resolved only when the attribute is present; otherwise the drawable
        // stays null and the default star drawable is loaded below.
        this.emptyDrawable = a.hasValue(2) ? d_2.getDrawable(context, a.getResourceId(2, -1)) : null;
        this.filledDrawable = a.hasValue(3) ? d_2.getDrawable(context, a.getResourceId(3, -1)) : null;
        this.isIndicator = a.getBoolean(4, this.isIndicator);
        this.isClickable = a.getBoolean(8, this.isClickable);
        this.isScrollable = a.getBoolean(1, this.isScrollable);
        this.isHalfStar = a.getBoolean(0, this.isHalfStar);
        a.recycle();
        // A star count of zero or less falls back to 5, and a negative padding becomes 0.
        if (this.numberOfStars <= 0) {
            this.numberOfStars = 5;
        }

        if (this.starPadding < 0) {
            this.starPadding = 0;
        }

        // Bundled empty and filled star drawables are used when the attributes gave none.
        if (this.emptyDrawable == null) {
            this.emptyDrawable = d_2.getDrawable(this.getContext(), R.drawable.srb_star_empty);
        }

        if (this.filledDrawable == null) {
            this.filledDrawable = d_2.getDrawable(this.getContext(), R.drawable.srb_star_filled);
        }

        // Keeps stepSize within 0.1 to 1: for example, 2 becomes 1 and 0.05 becomes 0.1.
        if (this.stepSize > (float) 1) {
            this.stepSize = (float) 1;
        } else if (this.stepSize < 0.1F) {
            this.stepSize = 0.1F;
        }

        // Clamp the initial rating to [0, numberOfStars]
        float clampedRating = this.rating;
        if (clampedRating < 0.0F) {
            clampedRating = 0.0F;
        }
        if (clampedRating > (float) this.numberOfStars) {
            clampedRating = (float) this.numberOfStars;
        }
        this.rating = clampedRating % this.stepSize == 0.0F ? clampedRating : this.stepSize;
        this.setupStars();
        this.setRating(rating);
        // A fresh random id for each bar instance.
        this.instanceId = UUID.randomUUID().toString();
        // The no-argument Handler binds to the calling thread's Looper, so the view must be
        // created on a thread that has one.
        this.handler = new Handler();
    }
}
