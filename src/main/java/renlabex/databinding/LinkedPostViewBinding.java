/*
 * Binds the linked_post_view layout: a LinkedPostView root holding an author label, a
 * VeilableImageView icon, a ConstraintLayout, and subtitle and title TextViews. It is used
 * standalone through inflate and also nested inside LinkedPostButtonBinding, whose bind passes an
 * already inflated view to bind here. bind checks all five children before constructing, so every
 * public field is set.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.cell.LinkedPostView;
import renlabex.ui.skeleton.VeilableImageView;

public final class LinkedPostViewBinding implements ViewBinding {
  @NonNull
  private final LinkedPostView rootView;

  @NonNull
  public final TextView authorLabel;

  @NonNull
  public final VeilableImageView icon;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private LinkedPostViewBinding(@NonNull LinkedPostView rootView, @NonNull TextView authorLabel,
      @NonNull VeilableImageView icon, @NonNull ConstraintLayout layout,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.authorLabel = authorLabel;
    this.icon = icon;
    this.layout = layout;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinkedPostView getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkedPostViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkedPostViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is always this layout's root. The optional
    // attach follows, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.linked_post_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkedPostViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Five lookups run in the order author_label, icon, layout, subtitle, title. For example, if
    // icon and title are both missing, the checks stop at icon, so the message names icon and
    // title is never looked up.
    missingId: {
      id = R.id.author_label;
      TextView authorLabel = ViewBindings.findChildViewById(rootView, id);
      if (authorLabel == null) {
        break missingId;
      }

      id = R.id.icon;
      VeilableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root to LinkedPostView fails with ClassCastException when bind is handed a
      // view of another type.
      return new LinkedPostViewBinding((LinkedPostView) rootView, authorLabel, icon, layout,
          subtitle, title);
    }
    // id still holds the failed lookup, because every assignment comes before its null check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
