/*
 * Maps input to a tent: values below 0.5 pass through and values from 0.5 up are mirrored, so
 * 0.25→0.25, 0.75→0.25, 1→0.
 */
package com.renlabex.app.android.view.animation;

import android.view.animation.LinearInterpolator;

public class ParabolicInterpolator extends LinearInterpolator {

    public ParabolicInterpolator(float factor) {
    }

    @Override
    public float getInterpolation(float input) {
        float clamped = Math.min(1, input); // input may exceed 1

        float resultF = super.getInterpolation(clamped);
        if (resultF < 0.5f) {
            return resultF;
        } else {
            return 1 - resultF;
        }
    }
}
