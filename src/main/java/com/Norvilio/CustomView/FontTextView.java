/*
 * Text view that picks a Lato font file from the assets according to the android:textStyle
 * attribute in its layout. Typefaces are loaded through a process-wide static cache keyed by asset
 * file name, so every view that uses the same style shares one Typeface object.
 */
package com.Norvilio.CustomView;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.HashMap;

public class FontTextView extends AppCompatTextView {

    /**
     * The static map is shared by all FontTextView instances and never evicted. A failed load
     * returns null without storing anything, so the same asset is tried again on the next request.
     */
    public static class TypefaceCache {
        public static HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

        public static Typeface loadTypeface(String assetFileName, Context context) {
            Typeface typeface = cache.get(assetFileName);
            if (typeface != null) {
                return typeface;
            }
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetFileName);
            } catch (Exception e) {
                return null;
            }
            cache.put(assetFileName, typeface);
            return typeface;
        }
    }

    /**
     * attrs must be non-null, because applyTextStyle reads the textStyle attribute from it.
     */
    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTextStyle(context, attrs);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTextStyle(context, attrs);
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    public final void applyTextStyle(Context context, AttributeSet attrs) {
        // The platform attribute namespace, so the value read is android:textStyle rather than an
        // app-defined attribute.
        final String androidns = "http://schemas.android.com/apk/res/android";
        // textStyle is read as the platform Typeface flag: NORMAL, BOLD, ITALIC, BOLD_ITALIC,
        // mapped here to Medium, Bold, Semibold and Black; an unset attribute reads 0 and gets
        // Medium.
        int textStyle = attrs.getAttributeIntValue(androidns, "textStyle", 0);
        String fontAsset;
        switch (textStyle) {
            case Typeface.NORMAL:
                fontAsset = "Lato-Medium.ttf";
                break;
            case Typeface.BOLD:
                fontAsset = "Lato-Bold.ttf";
                break;
            case Typeface.ITALIC:
                fontAsset = "Lato-Semibold.ttf";
                break;
            case Typeface.BOLD_ITALIC:
                fontAsset = "Lato-Black.ttf";
                break;
            default:
                // Reached only by an integer outside the four Typeface flag values.
                fontAsset = "Lato-Regular.ttf";
                break;
        }
        // A second view with the same textStyle gets the cached Typeface instead of reading the
        // asset again.
        Typeface typeface = FontTextView.TypefaceCache.loadTypeface(fontAsset, context);
        setTypeface(typeface);
    }


}
