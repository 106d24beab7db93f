package styles;

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R;

/** ScaleRatingBar's attributes (values/attrs_rating.xml); ScaleRatingBar reads them by index in this order. */
public final class RatingBarStyleable {
    public static final int[] attrs = R.styleable.RatingBarStyleable;

    private RatingBarStyleable() {
    }
}
