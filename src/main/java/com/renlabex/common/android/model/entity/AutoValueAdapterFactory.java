/*
 * Gson TypeAdapterFactory entry point; create returns the AutoValueGson_AutoValueAdapterFactory
 * implementation.
 */
package com.renlabex.common.android.model.entity;

import com.google.gson.TypeAdapterFactory;

public abstract class AutoValueAdapterFactory implements TypeAdapterFactory {
    public static AutoValueAdapterFactory create() {
        return new AutoValueGson_AutoValueAdapterFactory();
    }
}
