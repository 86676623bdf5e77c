/*
 * Loads four Open Sans weights from the app assets on demand and keeps each in a static field, so
 * every text view of a given weight shares one Typeface. Each getter loads its file through create
 * on its first call and returns the cached object afterwards.
 */
package com.renlabex.app.android.view.text;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Lazily loaded, cached Open Sans typefaces from the assets.
 */
public class OpenSansTypeface {

    /**
     * Each stays null until its getter first runs; only that first call's context is used to load
     * the file.
     */
    private static Typeface bold;
    private static Typeface light;
    private static Typeface medium;
    private static Typeface regular;

    public static Typeface getBold(Context context) {
        if (bold == null) {
            bold = create(context, "OpenSans-Bold.ttf");

        }
        return bold;
    }

    public static Typeface getLight(Context context) {
        if (light == null) {
            light = create(context, "OpenSans-Light.ttf");

        }
        return light;
    }

    public static Typeface getMedium(Context context) {
        if (medium == null) {
            medium = create(context, "OpenSans-Semibold.ttf");

        }
        return medium;
    }

    public static Typeface getRegular(Context context) {
        if (regular == null) {
            regular = create(context, "OpenSans-Regular.ttf");

        }
        return regular;
    }

    private static Typeface create(Context context, String typeFontFace) {
        return Typeface.createFromAsset(context.getAssets(), typeFontFace);
    }
}
