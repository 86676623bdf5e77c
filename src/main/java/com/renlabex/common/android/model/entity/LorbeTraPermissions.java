/*
 * Holds a single primitive boolean flag, comment, read from the JSON key of the same name through
 * the Gson adapter below.
 */
package com.renlabex.common.android.model.entity;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class LorbeTraPermissions {

    public abstract boolean comment();

    public static TypeAdapter<LorbeTraPermissions> typeAdapter(Gson gson) {
        return new AutoValue_LorbeTraPermissions.GsonTypeAdapter(gson);
    }
}
