/*
 * Binds standard_cell, a StandardCell root with an accessory FrameLayout, an icon, a
 * ConstraintLayout and title and subtitle text views. Either inflate overload leads to bind, which
 * resolves the five children in a fixed order and stops at the first that is absent. The result
 * keeps the references so callers can fill the cell without further lookups.
 */
package com.renlabex.common.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlabex.common.android.R;
import com.renlabex.common.android.ui.cell.StandardCell;
import com.renlabex.common.android.ui.skeleton.VeilableImageView;

public final class StandardCellBinding implements ViewBinding {
  @NonNull
  private final StandardCell rootView;

  @NonNull
  public final FrameLayout accessoryContainer;

  @NonNull
  public final VeilableImageView icon;

  /**
   * Holds the view with id layout; the field name differs from the id.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private StandardCellBinding(@NonNull StandardCell rootView,
      @NonNull FrameLayout accessoryContainer, @NonNull VeilableImageView icon,
      @NonNull ConstraintLayout layout_2, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.accessoryContainer = accessoryContainer;
    this.icon = icon;
    this.layout_2 = layout_2;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public StandardCell getRoot() {
    return rootView;
  }

  @NonNull
  public static StandardCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StandardCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only provides layout parameters; addView below attaches
    // it, and then parent must be non-null.
    View root = inflater.inflate(R.layout.standard_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StandardCellBinding bind(@NonNull View rootView) {
    // Each lookup sets id before searching, so a failed one leaves id pointing at the missing
    // view. For example, a layout without icon and title reports icon, since icon is tried first.
    int id;
    missingId: {
      id = R.id.accessory_container;
      FrameLayout accessoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (accessoryContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      VeilableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout_2 = ViewBindings.findChildViewById(rootView, id);
      if (layout_2 == null) {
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

      // The root is cast only after all children are found; a root that is not a StandardCell
      // throws ClassCastException.
      return new StandardCellBinding((StandardCell) rootView, accessoryContainer, icon, layout_2,
          subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
