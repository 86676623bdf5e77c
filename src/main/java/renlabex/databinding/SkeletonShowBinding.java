/*
 * Binds the skeleton_show layout, whose root is a ShowSkeletonView, and exposes four of its
 * children as typed fields. Both inflate overloads call bind, which finds each child by ID and
 * builds the binding only when all four exist. A layout that lacks any of them fails with a
 * NullPointerException naming the ID.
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
import renlabex.ui.show.ShowSkeletonView;
import renlabex.ui.skeleton.VeilLayout;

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
    View root = inflater.inflate(R.layout.skeleton_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonShowBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each null lookup breaks out with id still set, so the lines after the block run only on
    // failure. For example, if title is missing, body_1 and body_2 were found and the error names
    // title, whether or not veil exists.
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

      // The root cast happens after the lookups, so a wrong root type is reported only once all
      // children exist.
      return new SkeletonShowBinding((ShowSkeletonView) rootView, body1, body2, title, veil);
    }
    // Converts the ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
