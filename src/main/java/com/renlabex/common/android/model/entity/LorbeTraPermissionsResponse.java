/*
 * Envelope that Gson unwraps: the permissions key holds a LorbeTraPermissions object, so callers
 * read permissions().comment() to get the flag.
 */
package com.renlabex.common.android.model.entity;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class LorbeTraPermissionsResponse {
    public abstract LorbeTraPermissions permissions();

    public static TypeAdapter<LorbeTraPermissionsResponse> typeAdapter(Gson gson) {
        return new AutoValue_LorbeTraPermissionsResponse.GsonTypeAdapter(gson);
    }
}
