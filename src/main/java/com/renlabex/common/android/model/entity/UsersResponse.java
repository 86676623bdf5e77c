/*
 * JSON envelope holding a list of users under the users key.
 */
package com.renlabex.common.android.model.entity;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

@AutoValue
public abstract class UsersResponse {

  public static TypeAdapter<UsersResponse> typeAdapter(Gson gson) {
    return new AutoValue_UsersResponse.GsonTypeAdapter(gson);
  }

  /**
   * Null when the users key is missing, not an empty list.
   */
  @Nullable
  public abstract List<User> users();
}
