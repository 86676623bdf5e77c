/*
 * Gson envelope whose single JSON key, medium, holds one Media object; it declares no factory or
 * builder of its own.
 */
package com.renlabex.common.android.model.entity;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class MediumResponse {

    public static TypeAdapter<MediumResponse> typeAdapter(Gson gson) {
        return new AutoValue_MediumResponse.GsonTypeAdapter(gson);
    }

    public abstract Media medium();
}
