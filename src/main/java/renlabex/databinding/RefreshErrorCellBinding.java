/*
 * Binds the refresh_error_cell layout, a RefreshErrorCell root with an action button, subtitle and
 * title. bind looks these up by id in that order and exposes the root again as error. It builds
 * the binding only when all three children exist.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.state.RefreshErrorCell;

public final class RefreshErrorCellBinding implements ViewBinding {
  @NonNull
  private final RefreshErrorCell rootView;

  @NonNull
  public final Button action;

  /**
   * The root itself, identical to what getRoot returns.
   */
  @NonNull
  public final RefreshErrorCell error;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private RefreshErrorCellBinding(@NonNull RefreshErrorCell rootView, @NonNull Button action,
      @NonNull RefreshErrorCell error, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.action = action;
    this.error = error;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RefreshErrorCell getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshErrorCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshErrorCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false applies its layout params only; a true attachToParent needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.refresh_error_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshErrorCellBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still set.
    int id;
    missingId: {
      id = R.id.action;
      Button action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      // Set between lookups without touching id, so a later break still reports the view that
      // failed, not the root.
      RefreshErrorCell error = (RefreshErrorCell) rootView;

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

      // Reached only after action, subtitle and title are all non-null.
      return new RefreshErrorCellBinding((RefreshErrorCell) rootView, action, error, subtitle,
          title);
    }
    // Example: with action present but subtitle absent, id is R.id.subtitle and the message names
    // it; title is then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
