/*
 * Purchase record holding an optional list of artwork strings.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

@AutoValue
public abstract class UserPurchases implements Parcelable {

  /**
   * Null when absent from JSON; an empty list and null stay distinct.
   */
  @Nullable
  public abstract List<String> artwork();

  /**
   * artwork may be null.
   */
  public static UserPurchases create(List<String> artwork) {
    return new AutoValue_UserPurchases(artwork);
  }

  /**
   * No property is required, so build succeeds with no setter called.
   */
  public static Builder builder() {
    return new AutoValue_UserPurchases.Builder();
  }

  public static TypeAdapter<UserPurchases> typeAdapter(Gson gson) {
    return new AutoValue_UserPurchases.GsonTypeAdapter(gson);
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setArtwork(List<String> artwork);
    public abstract UserPurchases build();
  }
}
