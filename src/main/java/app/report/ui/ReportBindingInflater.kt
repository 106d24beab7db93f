package app.report.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import app.utils.ViewFinder
import app.ui.binding.FragmentConnectionReportBinding

/**
 * Builds the report screen binding and throws if any required child view is absent.
 */
class ReportBindingInflater : Function3<LayoutInflater, ViewGroup, Boolean, FragmentConnectionReportBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): FragmentConnectionReportBinding {
        // The root is inflated detached and then attached before any lookup, so a failed lookup
        // still leaves it inside parent when attachToParent is true.
        val root = inflater.inflate(2131558476, parent, false)
        if (attachToParent) parent.addView(root)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var id = 2131361873
        // id is set before each lookup, so when a lookup fails it still holds that lookup's id for
        // the error message.
        val adFrame = ViewFinder.find<View>(root, 2131361873) as FrameLayout?
        if (adFrame != null) {
            id = 2131362101
            val firstLabel = ViewFinder.find<View>(root, 2131362101) as MaterialTextView?
            if (firstLabel != null) {
                id = 2131362194
                // Some children are checked only for presence and are not passed into the binding.
                if (ViewFinder.find<View>(root, 2131362194) as AppCompatImageView? != null) {
                    id = 2131362198
                    if (ViewFinder.find<View>(root, 2131362198) as AppCompatImageView? != null) {
                        id = 2131362206
                        if (ViewFinder.find<View>(root, 2131362206) as AppCompatImageView? != null) {
                            id = 2131362225
                            val secondLabel = ViewFinder.find<View>(root, 2131362225) as MaterialTextView?
                            if (secondLabel != null) {
                                id = 2131362642
                                val actionContainer = ViewFinder.find<View>(root, 2131362642) as FrameLayout?
                                if (actionContainer != null) {
                                    id = 2131362651
                                    if (ViewFinder.find<View>(root, 2131362651) as MaterialCardView? != null) {
                                        id = 2131362653
                                        val toolbar = ViewFinder.find<View>(root, 2131362653) as MaterialToolbar?
                                        if (toolbar != null) {
                                            id = 2131362709
                                            val imageView = ViewFinder.find<View>(root, 2131362709) as AppCompatImageView?
                                            if (imageView != null) {
                                                id = 2131362710
                                                if (ViewFinder.find<View>(root, 2131362710) as CardView? != null) {
                                                    id = 2131362721
                                                    val shimmer = ViewFinder.find<View>(root, 2131362721) as ShimmerFrameLayout?
                                                    if (shimmer != null) {
                                                        id = 2131362872
                                                        val thirdLabel = ViewFinder.find<View>(root, 2131362872) as MaterialTextView?
                                                        if (thirdLabel != null) {
                                                            id = 2131362880
                                                            if (ViewFinder.find<View>(root, 2131362880) as MaterialTextView? != null) {
                                                                id = 2131362883
                                                                if (ViewFinder.find<View>(root, 2131362883) as MaterialTextView? != null) {
                                                                    id = 2131362895
                                                                    if (ViewFinder.find<View>(root, 2131362895) as MaterialTextView? != null) {
                                                                        id = 2131362897
                                                                        if (ViewFinder.find<View>(root, 2131362897) as MaterialTextView? != null) {
                                                                            id = 2131362900
                                                                            if (ViewFinder.find<View>(root, 2131362900) as MaterialTextView? != null) {
                                                                                // Throws ClassCastException if the layout root is
                                                                                // not a ConstraintLayout.
                                                                                return FragmentConnectionReportBinding(
                                                                                    root as ConstraintLayout, adFrame,
                                                                                    firstLabel, secondLabel, actionContainer,
                                                                                    toolbar, imageView, shimmer, thirdLabel
                                                                                )
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException if the id has no resource name.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        /**
         * The class holds no state, so one shared instance serves every caller.
         */
        val instance = ReportBindingInflater()
    }
}
