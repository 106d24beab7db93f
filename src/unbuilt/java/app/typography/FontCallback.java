/*
 * Forwards font-loading results to a target held by a TypefaceApplier unless this callback has
 * been cancelled.
 */
package app.typography;

import android.graphics.Typeface;

import app.fonts.TypefaceApplier;

import com.google.android.play.core.appupdate.b_2;

public final class FontCallback extends b_2 {
    public final TypefaceApplier applier;

    /**
     * Once true, both C and B return without touching the target.
     */
    public boolean cancelled;

    /**
     * Typeface that B hands to the target when loading fails, in place of a loaded font.
     */
    public final Typeface typeface;

    public FontCallback(TypefaceApplier applier, Typeface typeface) {
        this.typeface = typeface;
        this.applier = applier;
    }

    @Override
    public final void C(Typeface typeface, boolean fontResolvedSynchronously) {
        if (cancelled) {
            return;
        }
        com.google.android.material.internal.b_2 target =
                (com.google.android.material.internal.b_2) applier.target;
        // The newly loaded typeface goes to target.j, and only when that returns true is h(false)
        // called.
        if (target.j(typeface)) {
            target.h(false);
        }
    }

    @Override
    public final void B(int reason) {
        if (cancelled) {
            return;
        }
        com.google.android.material.internal.b_2 target =
                (com.google.android.material.internal.b_2) applier.target;
        if (target.j(typeface)) {
            target.h(false);
        }
    }
}
