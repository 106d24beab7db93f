/*
 * Draws a horizontal rating bar of StarLayout children. Each star has a fill image clipped from
 * the start and an empty image clipped from the end, so one star can be partly filled. setupStars
 * rebuilds the children from the public fields, and fillStars turns a rating into clip levels.
 * Touches map an x position to a rating through ratingAt. Every change goes through changeRating,
 * which clamps, skips equal values, notifies the listener, then redraws. The rating survives saved
 * state through SavedState.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.shared_components.custom_views.rating_bar;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * A row of stars that the user taps or drags to rate. The subclass sets the fields from its
 * attributes, then calls setupStars and setRating.
 */
public class BaseRatingBar extends LinearLayout {

    public int numberOfStars;
    public int starPadding;
    public int starWidth;
    public int starHeight;
    public float rating;
    public float previousRating;
    public float stepSize;
    public float touchX;
    public boolean isIndicator;
    public boolean isClickable;
    public boolean isScrollable;
    public boolean isHalfStar;
    public Drawable emptyDrawable;
    public Drawable filledDrawable;
    public OnRatingChangeListener listener;
    /**
     * Kept in child order. Each star's tag is its 1-based position, which fillStars and ratingAt
     * read back.
     */
    public final ArrayList<StarLayout> stars = new ArrayList<>();

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    /** Builds one star per numberOfStars and shows the current rating. */
    public void setupStars() {
        // Clearing first lets setupStars run again after the fields change without doubling the
        // stars.
        removeAllViews();
        stars.clear();
        for (int i = 1; i <= numberOfStars; i++) {
            StarLayout star = new StarLayout(getContext());
            star.setTag(i);
            star.starWidth = starWidth;
            star.starHeight = starHeight;
            star.setPadding(starPadding, starPadding, starPadding, starPadding);
            star.fillImage = starImage(filledDrawable, Gravity.START);
            star.emptyImage = starImage(emptyDrawable, Gravity.END);
            star.addView(star.fillImage);
            star.addView(star.emptyImage);
            addView(star);
            stars.add(star);
        }
        fillStars(rating);
    }

    private ImageView starImage(Drawable drawable, int gravity) {
        ImageView image = new ImageView(getContext());
        if (drawable != null) {
            Drawable.ConstantState state = drawable.getConstantState();
            // Each star gets its own mutated copy when the drawable can be copied. Clip levels
            // reach the wrapped drawable, so sharing one would leave every star showing the last
            // level set.
            Drawable copy = state != null ? state.newDrawable().mutate() : drawable;
            image.setImageDrawable(new ClipDrawable(copy, gravity, ClipDrawable.HORIZONTAL));
        }
        // A star size of 0 means wrap content.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                starWidth == 0 ? LayoutParams.WRAP_CONTENT : starWidth,
                starHeight == 0 ? LayoutParams.WRAP_CONTENT : starHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        image.setLayoutParams(params);
        return image;
    }

    /** Sets the rating from code: the listener hears it with fromUser false. */
    public void setRating(float rating) {
        changeRating(rating, false);
    }

    private void changeRating(float rating, boolean fromUser) {
        // Clamped to 0..numberOfStars: with five stars, 7 becomes 5 and -1 becomes 0. An unchanged
        // value returns before the listener fires, so a drag within the same step notifies once.
        if (rating > numberOfStars) {
            rating = numberOfStars;
        }
        if (rating < 0) {
            rating = 0;
        }
        if (this.rating == rating) {
            return;
        }
        this.rating = rating;
        if (listener != null) {
            listener.onRatingChanged(rating, fromUser);
        }
        fillStars(rating);
    }

    /** Fills whole stars below the rating, the star holding its fraction in part, and empties the rest. */
    protected void fillStars(float rating) {
        for (StarLayout star : stars) {
            int index = (int) star.getTag();
            int level;
            if (index <= (int) rating) {
                level = 10000;
            } else if (index - 1 < rating) {
                // The star holding the fraction gets that share of the 10000 clip range. Rating
                // 2.5 gives stars 1 and 2 level 10000, star 3 level 5000, and stars 4 and 5 level
                // 0. The empty image always shows the remainder.
                level = (int) ((rating % 1) * 10000);
            } else {
                level = 0;
            }
            star.fillImage.setImageLevel(level);
            star.emptyImage.setImageLevel(10000 - level);
        }
    }

    /** The rating a touch at x gives: the star under it, or half of it when half stars are allowed. */
    private float ratingAt(float x) {
        for (StarLayout star : stars) {
            if (x >= star.getLeft() && x < star.getRight()) {
                int index = (int) star.getTag();
                float part = (x - star.getLeft()) / star.getWidth();
                // Without half stars, a touch anywhere in a star gives its full index. With them,
                // the touch's fraction counts, rounded up to stepSize and capped at the index. For
                // example, 30% into star 3 with step 0.5 gives 2.3, then ceil(4.6) × 0.5 = 2.5.
                float value = index - 1 + (isHalfStar ? part : 1);
                float stepped = (float) Math.ceil(value / stepSize) * stepSize;
                return stepped > index ? index : stepped;
            }
        }
        // Left of the bar gives 0. Any other x outside a star gives -1, which the touch handler
        // ignores.
        return x < 0 ? 0 : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An indicator bar consumes no touches, so they go to the views behind it.
        if (isIndicator) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            // DOWN only records the start. The rating changes on MOVE when scrolling is allowed,
            // or on UP when clicking is allowed.
            case MotionEvent.ACTION_DOWN:
                touchX = x;
                previousRating = rating;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isScrollable) {
                    return false;
                }
                float moved = ratingAt(x);
                if (moved >= 0) {
                    changeRating(moved, true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isClickable) {
                    return false;
                }
                float tapped = ratingAt(x);
                if (tapped >= 0) {
                    changeRating(tapped, true);
                }
                break;
        }
        // Keeps a parent such as a scrolling container from taking over the gesture while the
        // stars are touched.
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.rating = rating;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State this class did not save goes straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        super.onRestoreInstanceState(((SavedState) state).getSuperState());
        // Restored through setRating, so the listener hears the saved value with fromUser false
        // and the stars redraw.
        setRating(((SavedState) state).rating);
    }
}
