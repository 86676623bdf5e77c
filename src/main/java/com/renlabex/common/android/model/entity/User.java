/*
 * Account profile as sent by the server: names, email, images and ids, linked children, family
 * members and pending invitations, plus permissions, purchases, announcements, intercom HMACs and
 * update time. Values come from JSON through the generated Gson adapter, from the
 * eighteen-argument create or from the builder, and can be parcelled. Only displayName and id are
 * required; every other property may be null.
 */
package com.renlabex.common.android.model.entity;

import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.renlabex.common.android.model.IntercomHmacs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.List;

@AutoValue
public abstract class User implements Parcelable {

  public static final String ACCOUNT_STATE_ONBOARDING = "onboarding";
  public static final String ACCOUNT_STATE_ACTIVE = "active";
  public static final String ACCOUNT_STATE_INVITED = "invited";

  /**
   * Source-retained, so only lint checks it; a JSON value outside these three constants still
   * reaches accountState().
   */
  @Retention(RetentionPolicy.SOURCE)
  @StringDef({ACCOUNT_STATE_ONBOARDING, ACCOUNT_STATE_ACTIVE, ACCOUNT_STATE_INVITED})
  public @interface AccountState {}

  /**
   * Null when the JSON lacks account_state.
   */
  @SerializedName("account_state")
  @Nullable
  @AccountState
  public abstract String accountState();

  /**
   * Required; construction throws NullPointerException when it is null.
   */
  @SerializedName("display_name")
  public abstract String displayName();

  @Nullable
  public abstract String email();

  @Nullable @SerializedName("profile_medium")
  public abstract Media profileMedium();

  @Nullable @SerializedName("first_name")
  public abstract String firstName();

  /**
   * Required like displayName; the generated constructor rejects null.
   */
  public abstract String id();

  @Nullable @SerializedName("image_url")
  public abstract String imageUrl();

  @Nullable @SerializedName("last_name")
  public abstract String lastName();

  @Nullable @SerializedName("renlabex_id")
  public abstract String renlabexId();

  @Nullable
  public abstract List<Child> children();

  /**
   * Nested users of this same type, so the generated adapter reads them recursively.
   */
  @Nullable
  public abstract List<User> family();

  @Nullable @SerializedName("pending_invitations")
  public abstract List<Invitation> pendingInvitations();

  @Nullable
  public abstract UserPermissions permissions();

  @Nullable
  public abstract UserPurchases purchases();

  @Nullable
  public abstract List<UserAnnouncement> announcements();

  @Nullable
  public abstract IntercomHmacs intercom();

  /**
   * Decoded by the Date handling of the Gson instance passed to typeAdapter; null when the key is
   * absent.
   */
  @Nullable @SerializedName("updated_at")
  public abstract Date updatedAt();

  /**
   * The JSON key is plural while the property is singular; the builder setter follows the property
   * name.
   */
  @Nullable @SerializedName("mutually_exclusive_recipients")
  public abstract Boolean mutuallyExclusiveRecipient();

  /**
   * Arguments must follow the generated constructor's order exactly. Many neighbouring parameters
   * are Strings, so a swap compiles without warning.
   */
  public static User create(String accountState, String displayName, String email,
      Media profileMedium, String firstName, String id, String imageUrl, String lastName,
      String renlabexId, List<Child> children, List<User> family,
      List<Invitation> pendingInvitations, UserPermissions permissions, UserPurchases purchases,
      List<UserAnnouncement> announcements, IntercomHmacs intercom, Date updatedAt,
      Boolean mutuallyExclusiveRecipients) {
    return new AutoValue_User(accountState, displayName, email, profileMedium, firstName, id,
        imageUrl, lastName, renlabexId, children, family, pendingInvitations, permissions,
        purchases, announcements, intercom, updatedAt, mutuallyExclusiveRecipients);
  }

  /**
   * build throws IllegalStateException unless setDisplayName and setId were called.
   */
  public static Builder builder() {
    return new AutoValue_User.Builder();
  }

  public static TypeAdapter<User> typeAdapter(Gson gson) {
    return new AutoValue_User.GsonTypeAdapter(gson);
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setAccountState(@AccountState String accountState);
    public abstract Builder setAnnouncements(List<UserAnnouncement> announcements);
    public abstract Builder setChildren(List<Child> children);
    public abstract Builder setDisplayName(String displayName);
    public abstract Builder setEmail(String email);
    public abstract Builder setFamily(List<User> family);
    public abstract Builder setFirstName(String firstName);
    public abstract Builder setId(String id);
    public abstract Builder setImageUrl(String imageUrl);
    public abstract Builder setIntercom(IntercomHmacs intercom);
    public abstract Builder setLastName(String lastName);
    public abstract Builder setMutuallyExclusiveRecipient(Boolean mutuallyExclusiveRecipient);
    public abstract Builder setPendingInvitations(List<Invitation> pendingInvitations);
    public abstract Builder setPermissions(UserPermissions permissions);
    public abstract Builder setProfileMedium(Media profileMedium);
    public abstract Builder setPurchases(UserPurchases purchases);
    public abstract Builder setRenlabexId(String renlabexId);
    public abstract Builder setUpdatedAt(Date updatedAt);
    public abstract User build();
  }
}
