/*
 * Inflates the skeleton_show layout, or wraps one already inflated, and holds typed references to
 * its root and four child views. Both inflate overloads end in bind. bind looks up each required
 * child by id and throws as soon as one is absent, so every field of a constructed instance is
 * non-null.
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
import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.show.ShowSkeletonView;

public final class SkeletonShowBinding implements ViewBinding {
  @NonNull
  private final ShowSkeletonView rootView;

  @NonNull
  public final View body1;

  @NonNull
  public final View body2;

  @NonNull
  public final View title;

  @NonNull
  public final VeilLayout veil;

  private SkeletonShowBinding(@NonNull ShowSkeletonView rootView, @NonNull View body1,
      @NonNull View body2, @NonNull View title, @NonNull VeilLayout veil) {
    this.rootView = rootView;
    this.body1 = body1;
    this.body2 = body2;
    this.title = title;
    this.veil = veil;
  }

  @Override
  @NonNull
  public ShowSkeletonView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, and parent still supplies
    // its layout params. Attaching is done by hand below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.skeleton_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonShowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the first absent view.
    // For example, with body_1 found but body_2 missing, the exception names body_2, and title and
    // veil are not searched.
    missingId: {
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

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.veil;
      VeilLayout veil = ViewBindings.findChildViewById(rootView, id);
      if (veil == null) {
        break missingId;
      }

      // The root must itself be a ShowSkeletonView, otherwise this cast throws.
      return new SkeletonShowBinding((ShowSkeletonView) rootView, body1, body2, title, veil);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
