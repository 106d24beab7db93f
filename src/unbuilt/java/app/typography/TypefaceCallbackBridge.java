/*
 * Adapts font-loader results to a TextAppearance. Success stores the styled font on it, failure
 * only marks it resolved, and both then notify the callback.
 */
package app.typography;

import android.graphics.Typeface;

import app.res.FontLoadCallback;

import com.google.android.play.core.appupdate.b_2;

public final class TypefaceCallbackBridge extends FontLoadCallback {
    public final b_2 callback;
    public final TextAppearance textAppearance;

    public TypefaceCallbackBridge(TextAppearance textAppearance, b_2 callback) {
        this.textAppearance = textAppearance;
        this.callback = callback;
    }

    @Override
    public final void onFontLoaded(Typeface font) {
        textAppearance.font = Typeface.create(font, textAppearance.style);
        // Set before notifying, so a getFont call from the callback returns the stored font
        // without loading again.
        textAppearance.fontResolved = true;
        callback.C(textAppearance.font, false);
    }

    @Override
    public final void onFontLoadFailed(int code) {
        textAppearance.fontResolved = true;
        callback.B(code);
    }
}
