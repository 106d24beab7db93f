/*
 * Builds or wraps the speed test screen's views: inflate creates speed_test and hands it to bind,
 * and bind finds seven views under the root and stores them with it. bind checks the views one at
 * a time and stops at the first missing one, throwing a NullPointerException that names its id. A
 * binding is made only when all seven are present.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.shared_components.custom_views.SpeedoMeterView;

/** The speed test layout's views (speed_test). */
public final class SpeedTestBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ProgressBar progressBar;
    public final SpeedoMeterView speedometer;
    public final MaterialToolbar toolbar;
    public final MaterialTextView tvDownload;
    public final MaterialTextView tvPing;
    public final MaterialTextView tvUpload;
    public final MaterialButton txtStatus;

    public SpeedTestBinding(ConstraintLayout root, ProgressBar progressBar, SpeedoMeterView speedometer,
                            MaterialToolbar toolbar, MaterialTextView tvDownload, MaterialTextView tvPing,
                            MaterialTextView tvUpload, MaterialButton txtStatus) {
        this.root = root;
        this.progressBar = progressBar;
        this.speedometer = speedometer;
        this.toolbar = toolbar;
        this.tvDownload = tvDownload;
        this.tvPing = tvPing;
        this.tvUpload = tvUpload;
        this.txtStatus = txtStatus;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static SpeedTestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attach false, parent only supplies layout parameters; the next step adds the view
        // itself and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.speed_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SpeedTestBinding bind(View root) {
        // The lookup order is progressBar, speedometer, toolbar, tvDownload, tvPing, tvUpload,
        // txtStatus; id is overwritten before each lookup, so it always names the view being
        // sought.
        int id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(root, id);
        if (progressBar != null) {
            id = R.id.speedometer;
            SpeedoMeterView speedometer = ViewBindings.findChildViewById(root, id);
            if (speedometer != null) {
                id = R.id.toolbar;
                MaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
                if (toolbar != null) {
                    id = R.id.tvDownload;
                    MaterialTextView tvDownload = ViewBindings.findChildViewById(root, id);
                    if (tvDownload != null) {
                        id = R.id.tvPing;
                        MaterialTextView tvPing = ViewBindings.findChildViewById(root, id);
                        if (tvPing != null) {
                            id = R.id.tvUpload;
                            MaterialTextView tvUpload = ViewBindings.findChildViewById(root, id);
                            if (tvUpload != null) {
                                id = R.id.txtStatus;
                                // txtStatus is looked up and typed as a MaterialButton, not a text
                                // view.
                                MaterialButton txtStatus = ViewBindings.findChildViewById(root, id);
                                if (txtStatus != null) {
                                    // The root is cast to ConstraintLayout only after all seven
                                    // lookups succeed, so a root of another class fails here with
                                    // ClassCastException.
                                    return new SpeedTestBinding((ConstraintLayout) root, progressBar, speedometer,
                                            toolbar, tvDownload, tvPing, tvUpload, txtStatus);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup: if tvPing is missing, id holds R.id.tvPing, the message
        // names it, and tvUpload and txtStatus are never looked up.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
