/*
 * Binds the skeleton_post_show layout, rooted at a PostShowSkeletonView, to eight required
 * children: a VeilableImageView avatar, four body placeholders, display name and media
 * placeholders, and a VeilLayout veil. Inflation goes through bind, which looks up each id in a
 * fixed order and builds the binding only if every one is present. A missing id ends the lookup at
 * once and becomes a NullPointerException carrying that id's resource name.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlabex.common.android.ui.skeleton.VeilLayout;
import com.renlabex.common.android.ui.skeleton.VeilableImageView;
import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.show.variant.post.PostShowSkeletonView;

public final class SkeletonPostShowBinding implements ViewBinding {
  @NonNull
  private final PostShowSkeletonView rootView;

  @NonNull
  public final VeilableImageView avatar;

  /**
   * body1 to body4 map to the ids body_1 to body_4. Like displayName and media, they are held as
   * plain View.
   */
  @NonNull
  public final View body1;

  @NonNull
  public final View body2;

  @NonNull
  public final View body3;

  @NonNull
  public final View body4;

  @NonNull
  public final View displayName;

  @NonNull
  public final View media;

  @NonNull
  public final VeilLayout veil;

  private SkeletonPostShowBinding(@NonNull PostShowSkeletonView rootView,
      @NonNull VeilableImageView avatar, @NonNull View body1, @NonNull View body2,
      @NonNull View body3, @NonNull View body4, @NonNull View displayName, @NonNull View media,
      @NonNull VeilLayout veil) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.body1 = body1;
    this.body2 = body2;
    this.body3 = body3;
    this.body4 = body4;
    this.displayName = displayName;
    this.media = media;
    this.veil = veil;
  }

  @Override
  @NonNull
  public PostShowSkeletonView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonPostShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonPostShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here. Attaching happens below and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.skeleton_post_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonPostShowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.avatar;
      VeilableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The four body lookups run in ascending order, so a layout missing body_2 and body_4
      // reports body_2. avatar is checked before any of them.
      id = R.id.body_1;
      View body1 = ViewBindings.findChildViewById(rootView, id);
      if (body1 == null) {
        break missingId;
      }

      id = R.id.body_2;
      View body2 = ViewBindings.findChildViewById(rootView, id);
      if (body2 == null) {
        break missingId;
      }

      id = R.id.body_3;
      View body3 = ViewBindings.findChildViewById(rootView, id);
      if (body3 == null) {
        break missingId;
      }

      id = R.id.body_4;
      View body4 = ViewBindings.findChildViewById(rootView, id);
      if (body4 == null) {
        break missingId;
      }

      id = R.id.display_name;
      View displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.media;
      View media = ViewBindings.findChildViewById(rootView, id);
      if (media == null) {
        break missingId;
      }

      id = R.id.veil;
      VeilLayout veil = ViewBindings.findChildViewById(rootView, id);
      if (veil == null) {
        break missingId;
      }

      // Reaching here means all eight lookups succeeded. The cast requires the root to be a
      // PostShowSkeletonView, otherwise it throws ClassCastException.
      return new SkeletonPostShowBinding((PostShowSkeletonView) rootView, avatar, body1, body2,
          body3, body4, displayName, media, veil);
    }
    // Only the break paths arrive here, with id still set to the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
