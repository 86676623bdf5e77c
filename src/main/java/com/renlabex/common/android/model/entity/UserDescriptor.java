/*
 * Minimal user reference holding only an id, usable for diffing, parcelling and serialization.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.renlabex.common.android.utility.diff.Diffable;

import java.io.Serializable;

@AutoValue
public abstract class UserDescriptor implements Parcelable, Serializable, Diffable {

  /**
   * The diff identity is the id, so two descriptors with equal ids share a diff id.
   */
  @Override public Object getDiffId() {
    return id();
  }

  public static UserDescriptor create(String id) {
    return new AutoValue_UserDescriptor(id);
  }

  public static TypeAdapter<UserDescriptor> typeAdapter(Gson gson) {
    return new AutoValue_UserDescriptor.GsonTypeAdapter(gson);
  }

  public abstract String id();

  /**
   * Lets other types expose themselves as a UserDescriptor.
   */
  public interface Convertible {
    UserDescriptor userDescriptor();
  }
}
