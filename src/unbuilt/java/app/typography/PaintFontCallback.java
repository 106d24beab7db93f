/*
 * Wraps another callback so that a loaded font is first applied to a TextPaint through a
 * TextAppearance, then passed on.
 */
package app.typography;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.play.core.appupdate.b_2;

public final class PaintFontCallback extends b_2 {
    public final b_2 callback;
    public final Context context;
    public final TextPaint textPaint;
    public final TextAppearance textAppearance;

    public PaintFontCallback(TextAppearance textAppearance, Context context, TextPaint textPaint, b_2 fallback) {
        this.textAppearance = textAppearance;
        this.context = context;
        this.textPaint = textPaint;
        this.callback = fallback;
    }

    @Override
    public final void C(Typeface typeface, boolean fontResolvedSynchronously) {
        // The paint is updated before forwarding, so the wrapped callback sees it already using
        // the new font.
        textAppearance.applyFontToPaint(context, textPaint, typeface);
        callback.C(typeface, fontResolvedSynchronously);
    }

    @Override
    public final void B(int reason) {
        // On failure the paint keeps its earlier font; only the code is forwarded.
        callback.B(reason);
    }
}
