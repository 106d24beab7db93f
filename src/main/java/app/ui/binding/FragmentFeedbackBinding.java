/*
 * Inflates fragment_feedback and binds its four named views, failing at once if any is missing.
 * inflate builds the view, adds it to parent if asked, then checks the views one by one before
 * calling the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R;

import androidx.viewbinding.ViewBinding;

import app.utils.ViewFinder;

/** The report-a-problem screen's views (fragment_feedback): back, the message, the server switch and send. */
public final class FragmentFeedbackBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageButton btnBack;
    public final MaterialButton btnSend;
    public final AppCompatEditText messageInput;
    public final SwitchMaterial switchView;

    public FragmentFeedbackBinding(ConstraintLayout root, AppCompatImageButton btnBack, MaterialButton btnSend,
                                   AppCompatEditText messageInput, SwitchMaterial switchView) {
        this.root = root;
        this.btnBack = btnBack;
        this.btnSend = btnSend;
        this.messageInput = messageInput;
        this.switchView = switchView;
    }

    /** Throws NullPointerException naming the first required view the layout lacks. */
    public static FragmentFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false, so a non-null parent still supplies layout params.
        // Attaching, when asked, is done by hand just below.
        View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or addView throws a
            // NullPointerException.
            parent.addView(root);
        }
        // id is updated before each lookup, so when a lookup returns null it still holds the id
        // that failed. For example, if messageInput is missing, the exception names messageInput,
        // not btnSend.
        int id = R.id.btnBack;
        AppCompatImageButton btnBack = ViewFinder.findChildViewById(root, id);
        if (btnBack != null) {
            id = R.id.btnSend;
            MaterialButton btnSend = ViewFinder.findChildViewById(root, id);
            if (btnSend != null) {
                id = R.id.messageInput;
                AppCompatEditText messageInput = ViewFinder.findChildViewById(root, id);
                if (messageInput != null) {
                    id = R.id.switchView;
                    SwitchMaterial switchView = ViewFinder.findChildViewById(root, id);
                    if (switchView != null) {
                        return new FragmentFeedbackBinding((ConstraintLayout) root, btnBack, btnSend, messageInput, switchView);
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the int id into the
        // resource's full name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
