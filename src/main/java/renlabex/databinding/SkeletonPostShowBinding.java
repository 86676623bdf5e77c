/*
 * Binds the skeleton_post_show layout, whose root is a PostShowSkeletonView, and exposes eight of
 * its children as typed fields, four of them numbered body views. Both inflate overloads inflate
 * detached, attach via addView when asked, and call bind. Bind finds each child by ID in a fixed
 * order and builds the binding only when all eight exist. Dropping or renaming any of these IDs in
 * the layout makes binding fail at run time with a NullPointerException naming that ID.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.show.variant.post.PostShowSkeletonView;
import renlabex.ui.skeleton.VeilLayout;
import renlabex.ui.skeleton.VeilableImageView;

public final class SkeletonPostShowBinding implements ViewBinding {
  @NonNull
  private final PostShowSkeletonView rootView;

  @NonNull
  public final VeilableImageView avatar;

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
    View root = inflater.inflate(R.layout.skeleton_post_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonPostShowBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out with id set to the missing child, so the code after this block
    // runs only on failure. For example, if body_3 is absent, then avatar, body_1 and body_2 have
    // been found, id is R.id.body_3, and the message names body_3 even when later children such as
    // media are also missing.
    missingId: {
      id = R.id.avatar;
      VeilableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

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

      // The root cast comes after all eight lookups, so a wrong root type surfaces as
      // ClassCastException only once every child has been found.
      return new SkeletonPostShowBinding((PostShowSkeletonView) rootView, avatar, body1, body2,
          body3, body4, displayName, media, veil);
    }
    // getResourceName gives the full package:type/entry name that the message uses.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
