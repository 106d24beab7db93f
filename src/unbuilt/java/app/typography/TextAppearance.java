package app.typography;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.FontLoadCallback;
import app.res.WriteRequest;
import app.styles.Styleables;
import app.text.FontWeightAdjuster;
import app.util.ViewUtils;

import com.google.android.play.core.appupdate.b_2;

/**
 * Reads text styling from a text appearance resource and resolves its font, either blocking or
 * asynchronously.
 */
public final class TextAppearance {
    public final int fontFamilyIndex;
    public final String fontFamilyName;
    public final int fontResourceId;
    public boolean fontResolved = false;
    public Typeface font;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;

    @Nullable
    public final ColorStateList shadowColor;

    public final int style;
    public float textSize;

    @Nullable
    public final ColorStateList textColor;

    public TextAppearance(@NonNull Context context, int resId) {
        TypedArray appearance = context.obtainStyledAttributes(resId, Styleables.TEXT_APPEARANCE);
        textSize = appearance.getDimension(0, 0.0f);
        textColor = ViewUtils.getColorStateList(context, appearance, 3);
        ViewUtils.getColorStateList(context, appearance, 4);
        ViewUtils.getColorStateList(context, appearance, 5);

        style = appearance.getInt(2, 0);
        // Family index defaults to 1, which resolveTypeface maps to sans serif.
        int i = appearance.getInt(1, 1);
        fontFamilyIndex = i;
        // Attribute 12 takes precedence over 10 when both are set. Id and name come from the same
        // attribute.
        int resourceId = appearance.hasValue(12) ? 12 : 10;
        fontResourceId = appearance.getResourceId(resourceId, 0);
        fontFamilyName = appearance.getString(resourceId);

        appearance.getBoolean(14, false);
        shadowColor = ViewUtils.getColorStateList(context, appearance, 6);
        shadowDx = appearance.getFloat(7, 0.0f);
        shadowDy = appearance.getFloat(8, 0.0f);
        shadowRadius = appearance.getFloat(9, 0.0f);
        // Recycled arrays must not be read again, so every needed value is copied into fields
        // first.
        appearance.recycle();

        TypedArray sparse_attrs = context.obtainStyledAttributes(resId, Styleables.MATERIAL_TEXT_APPEARANCE);
        // Tracked separately so an unset spacing leaves the paint's existing spacing alone, while
        // an explicit 0 still resets it.
        hasLetterSpacing = sparse_attrs.hasValue(0);
        letterSpacing = sparse_attrs.getFloat(0, 0.0f);
        sparse_attrs.recycle();
    }

    /**
     * Utility method for updating a {@link TextPaint} from this {@link TextAppearance}. It assumes
     * that the font is already resolved.
     *
     * @param context Context for accessing resources.
     * @param textPaint The {@link TextPaint} to update.
     * @param typeface The font to use.
     */
    public void applyFontToPaint(
            @NonNull Context context, @NonNull TextPaint textPaint, @NonNull Typeface typeface) {
        // adjust may return null, in which case the given typeface is kept.
        Typeface tf = FontWeightAdjuster.adjust(context.getResources().getConfiguration(), typeface);
        if (tf != null) {
            typeface = tf;
        }
        textPaint.setTypeface(typeface);
        // Only style bits the typeface lacks are faked. Example: style 3 (bold italic) on a bold
        // typeface gives fake 2, so a -0.25 skew and no fake bold.
        int fake = style & ~typeface.getStyle();
        textPaint.setFakeBoldText((fake & Typeface.BOLD) != 0);
        textPaint.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0);
        textPaint.setTextSize(textSize);

        if (hasLetterSpacing) {
            textPaint.setLetterSpacing(letterSpacing);
        }
    }

    /**
     * Notifies the callback once: immediately with true when the font is already resolved or there
     * is no resource, otherwise after the load succeeds or fails.
     */
    public void loadFontAsync(@NonNull Context context, @NonNull b_2 callback) {
        // Either loads the font now or installs a fallback, so font is set before any synchronous
        // callback.
        if (isFontResourceAvailable(context)) {
            getFont(context);
        } else {
            resolveTypeface();
        }
        int fontResId = fontResourceId;
        // With no font resource the fallback typeface is final.
        if (fontResId == 0) {
            fontResolved = true;
        }
        if (fontResolved) {
            callback.C(font, true);
            return;
        }
        try {
            FontLoadCallback bridge = new TypefaceCallbackBridge(this, callback);
            // Restricted contexts cannot load font resources.
            if (context.isRestricted()) {
                // Restricted contexts report failure code -4 without attempting a load.
                bridge.failAsync(-4);
                return;
            }
            WriteRequest.loadFont(context, fontResId, new TypedValue(), Typeface.NORMAL, bridge, false, false);
        } catch (Resources.NotFoundException e) {
            // Expected if it is not a font resource.
            fontResolved = true;
            callback.B(1);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + fontFamilyName, e);
            fontResolved = true;
            // Other errors report -3. Both catch paths mark the font resolved first so no later
            // call retries.
            callback.B(-3);
        }
    }


    public void applyToPaint(@NonNull Context context, @NonNull TextPaint textPaint, b_2 callback) {
        // The font is handled first. Color and shadow are then set whether or not the font is
        // still loading.
        applyFontAsync(context, textPaint, callback);
        int color;
        if (textColor != null) {
            // Color follows the paint's current drawable state, falling back to the list's default
            // color. No text color means black.
            color = textColor.getColorForState(textPaint.drawableState, textColor.getDefaultColor());
        } else {
            color = Color.BLACK;
        }
        textPaint.setColor(color);

        int shadow;
        if (shadowColor != null) {
            // Apply the shadow color to textPaint.setShadowLayer
            shadow = shadowColor.getColorForState(textPaint.drawableState, shadowColor.getDefaultColor());
        } else {
            // A transparent shadow color makes the shadow layer invisible.
            shadow = Color.TRANSPARENT;
        }
        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadow);
    }

    /**
     * Utility method for updating a {@link TextPaint} from this {@link TextAppearance}.
     * If the font resource can be loaded synchronously, it is applied right away. Otherwise a
     * fallback typeface is applied and the font is loaded, with the result applied to the paint
     * and passed on to the callback.
     *
     * @param context Context for accessing resources.
     * @param textPaint The {@link TextPaint} to update.
     * @param callback The callback notified once the font has been loaded or has failed to load.
     */
    public void applyFontAsync(
            @NonNull Context context, @NonNull TextPaint textPaint, @NonNull b_2 callback) {
        if (isFontResourceAvailable(context)) {
            Typeface newTypeface = getFont(context);
            applyFontToPaint(context, textPaint, newTypeface);
            return;
        }
        resolveTypeface();
        // The fallback is applied now so the paint is usable until the load result replaces it.
        applyFontToPaint(context, textPaint, font);
        loadFontAsync(context, new PaintFontCallback(this, context, textPaint, callback));
    }

    /**
     * Returns the font underlying this TextAppearance. Requesting the font may force a blocking load
     * of the font file.
     *
     * @param context Context for accessing resources.
     */
    @NonNull
    public Typeface getFont(@NonNull Context context) {
        // Cached after the first call, including calls where loading failed.
        if (fontResolved) {
            return font;
        }

        if (!context.isRestricted()) {
            try {
                Typeface typeface = WriteRequest.getFont(context, fontResourceId);
                font = typeface;
                if (typeface != null) {
                    // Restyled to match the appearance's style. A null load result leaves font
                    // null for the fallback below.
                    font = Typeface.create(typeface, style);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException ignored) {
                // Expected if it is not a font resource.
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + fontFamilyName, e);
            }
        }

        // Supplies a fallback if loading was skipped, threw or returned null. Resolved is then set
        // so loading is never retried.
        resolveTypeface();
        fontResolved = true;
        return font;
    }

    public boolean isFontResourceAvailable(@NonNull Context context) {
        if (fontResourceId != 0) {
            if (!context.isRestricted()) {
                // Probe with no callback. Returns true only for a non-zero id, an unrestricted
                // context and a non-null result.
                if (WriteRequest.loadFont(context, fontResourceId,
                        new TypedValue(), Typeface.NORMAL, null, false, true) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    public void resolveTypeface() {
        // Never replaces an existing font. The family name is tried before the family index.
        if (font == null) {
            if (fontFamilyName != null) {
                font = Typeface.create(fontFamilyName, style);
            }
        }
        if (font == null) {
            switch (fontFamilyIndex) {
                case 1:
                    font = Typeface.SANS_SERIF;
                    break;
                case 2:
                    font = Typeface.SERIF;
                    break;
                case 3:
                    font = Typeface.MONOSPACE;
                    break;
                // Indexes 1, 2 and 3 pick sans serif, serif and monospace. Any other value picks
                // the default typeface.
                default:
                    font = Typeface.DEFAULT;
                    break;
            }
            font = Typeface.create(font, style);
        }
    }
}
