// Stand-in for Google Mobile Ads (com.google.android.gms.ads.nativead.MediaView): not the SDK, only the members the apps call.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.google.android.gms.ads.MediaContent;

/** Shows the main image of the ad's media content. */
public class MediaView extends FrameLayout {
    private MediaContent mediaContent;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    public MediaView(Context context) { super(context); }

    public MediaView(Context context, AttributeSet attrs) { super(context, attrs); }

    public MediaContent getMediaContent() { return mediaContent; }

    public void setMediaContent(MediaContent value) {
        mediaContent = value;
        removeAllViews();
        if (value != null && value.getMainImage() != null) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(scaleType);
            image.setImageDrawable(value.getMainImage());
            addView(image);
        }
    }

    public void setImageScaleType(ImageView.ScaleType type) { scaleType = type; }
}
