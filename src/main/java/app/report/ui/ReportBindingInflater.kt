/*
 * Inflates the fragment_connection_report layout and builds a FragmentConnectionReportBinding from
 * it, after checking that every required child id exists in a fixed order. Before each lookup, the
 * id being checked is stored in `id`. The first lookup that returns null stops the nested checks,
 * and control falls through to the throw at the end, which names that stored id. Some checked
 * views are only tested for presence and are not passed to the binding. One stateless shared
 * instance is exposed through the companion object.
 */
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
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R

/**
 * Implemented as a three-argument function, so it can be passed wherever an (inflater, parent,
 * attach) factory returning the binding is expected.
 */
class ReportBindingInflater : Function3<LayoutInflater, ViewGroup, Boolean, FragmentConnectionReportBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): FragmentConnectionReportBinding {
        // Passing false makes inflate return the layout's own root rather than the parent. This
        // matters because every lookup below and the binding itself need that root, and attaching
        // is done by hand on the next line.
        val root = inflater.inflate(R.layout.fragment_connection_report, parent, false)
        if (attachToParent) parent.addView(root)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var id = R.id.ad_frame
        // The nullable cast lets a missing view fall into the error path below. A view that exists
        // under this id but has a different class throws ClassCastException instead of the named
        // error.
        val adFrame = ViewFinder.find<View>(root, R.id.ad_frame) as FrameLayout?
        if (adFrame != null) {
            id = R.id.report_title
            val firstLabel = ViewFinder.find<View>(root, R.id.report_title) as MaterialTextView?
            if (firstLabel != null) {
                id = R.id.report_icon_time
                // This icon is only required to exist; the found view is discarded and does not
                // appear in the binding.
                if (ViewFinder.find<View>(root, R.id.report_icon_time) as AppCompatImageView? != null) {
                    id = R.id.report_icon_server
                    if (ViewFinder.find<View>(root, R.id.report_icon_server) as AppCompatImageView? != null) {
                        id = R.id.report_icon_data
                        if (ViewFinder.find<View>(root, R.id.report_icon_data) as AppCompatImageView? != null) {
                            id = R.id.report_time
                            val secondLabel = ViewFinder.find<View>(root, R.id.report_time) as MaterialTextView?
                            if (secondLabel != null) {
                                id = R.id.report_action_container
                                val actionContainer = ViewFinder.find<View>(root, R.id.report_action_container) as FrameLayout?
                                if (actionContainer != null) {
                                    id = R.id.report_card
                                    // The card is checked in the same way but is not kept, so
                                    // layouts without it fail here even though the binding never
                                    // uses it.
                                    if (ViewFinder.find<View>(root, R.id.report_card) as MaterialCardView? != null) {
                                        id = R.id.report_toolbar
                                        val toolbar = ViewFinder.find<View>(root, R.id.report_toolbar) as MaterialToolbar?
                                        if (toolbar != null) {
                                            id = R.id.report_flag
                                            val imageView = ViewFinder.find<View>(root, R.id.report_flag) as AppCompatImageView?
                                            if (imageView != null) {
                                                id = R.id.report_flag_card
                                                if (ViewFinder.find<View>(root, R.id.report_flag_card) as CardView? != null) {
                                                    id = R.id.report_shimmer
                                                    val shimmer = ViewFinder.find<View>(root, R.id.report_shimmer) as ShimmerFrameLayout?
                                                    if (shimmer != null) {
                                                        id = R.id.report_server
                                                        val thirdLabel = ViewFinder.find<View>(root, R.id.report_server) as MaterialTextView?
                                                        if (thirdLabel != null) {
                                                            id = R.id.report_time_label
                                                            // The three labels and the data and note views
                                                            // checked from here on are presence checks only;
                                                            // just firstLabel, secondLabel and thirdLabel are
                                                            // kept.
                                                            if (ViewFinder.find<View>(root, R.id.report_time_label) as MaterialTextView? != null) {
                                                                id = R.id.report_server_label
                                                                if (ViewFinder.find<View>(root, R.id.report_server_label) as MaterialTextView? != null) {
                                                                    id = R.id.report_data_label
                                                                    if (ViewFinder.find<View>(root, R.id.report_data_label) as MaterialTextView? != null) {
                                                                        id = R.id.report_data
                                                                        if (ViewFinder.find<View>(root, R.id.report_data) as MaterialTextView? != null) {
                                                                            id = R.id.report_note
                                                                            if (ViewFinder.find<View>(root, R.id.report_note) as MaterialTextView? != null) {
                                                                                // The root is cast to ConstraintLayout here, so the
                                                                                // layout's top element must be of that type. The
                                                                                // argument order follows the binding's constructor:
                                                                                // root, ad frame, three labels and containers,
                                                                                // toolbar, flag image, shimmer, server label.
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
        // Reached only when a lookup fails. For example, if report_card is absent, `id` still
        // holds R.id.report_card, so the message names that resource entry.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        /**
         * The class holds no fields, so this one instance can be reused for every inflation.
         */
        val instance = ReportBindingInflater()
    }
}
