/*
 * Holds the language screen's six views, root included, as final public fields set by the
 * constructor. Inflation and lookup are done by its caller.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

/** The language screen's views (fragment_language), as LanguageBindingInflater finds them. */
public final class FragmentLanguageBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * adFrame and adHolder are two separate frames kept as separate fields. This class fills
     * neither of them.
     */
    public final FrameLayout adFrame;
    public final FrameLayout adHolder;
    public final MaterialButton indicatesubmit;
    public final RecyclerView languagesList;
    /**
     * A ShimmerFrameLayout from the Facebook Shimmer library, the view that draws a shimmering
     * placeholder over its children.
     */
    public final ShimmerFrameLayout shimmerContainerSetting;

    public FragmentLanguageBinding(ConstraintLayout root, FrameLayout adFrame, FrameLayout adHolder,
                                   MaterialButton indicatesubmit, RecyclerView languagesList,
                                   ShimmerFrameLayout shimmerContainerSetting) {
        this.root = root;
        this.adFrame = adFrame;
        this.adHolder = adHolder;
        this.indicatesubmit = indicatesubmit;
        this.languagesList = languagesList;
        this.shimmerContainerSetting = shimmerContainerSetting;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
