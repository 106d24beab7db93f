/*
 * Holds the feedback sheet's root, its send and close buttons, the message field and the title, as
 * final fields filled only through the public constructor. No lookup happens here: the caller
 * finds each view and passes it in.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/** The feedback sheet's views (sheet_feedback), as FeedbackBinder finds them. */
public final class SheetFeedbackBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton btnSend;
    public final AppCompatImageButton btnClose;
    public final AppCompatEditText messageInput;
    public final MaterialTextView titleText;

    /**
     * Every argument is stored as given; nothing checks for null, so a missing view shows up only
     * when its field is used.
     */
    public SheetFeedbackBinding(ConstraintLayout root, MaterialButton btnSend, AppCompatImageButton btnClose,
                                AppCompatEditText messageInput, MaterialTextView titleText) {
        this.root = root;
        this.btnSend = btnSend;
        this.btnClose = btnClose;
        this.messageInput = messageInput;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
