/*
 * Binds the standard_cell layout: a StandardCell root holding an accessory container, a
 * VeilableImageView icon, a ConstraintLayout, and title and subtitle text views. Both inflate
 * overloads lead to bind, which resolves the five children in a fixed order and builds the binding
 * only when all of them are found. The ConstraintLayout is exposed through two fields, layout_2
 * and layout, which hold the same reference.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.cell.StandardCell;
import renlabex.ui.skeleton.VeilableImageView;

public final class StandardCellBinding implements ViewBinding {
  private final StandardCell rootView;

  public final FrameLayout accessoryContainer;

  public final VeilableImageView icon;

  public final ConstraintLayout layout_2;

  /** The same view as layout_2, under the name the views read. */
  public final ConstraintLayout layout;

  public final TextView subtitle;

  public final TextView title;

  private StandardCellBinding(StandardCell rootView, FrameLayout accessoryContainer,
      VeilableImageView icon, ConstraintLayout layout, TextView subtitle, TextView title) {
    this.rootView = rootView;
    this.accessoryContainer = accessoryContainer;
    this.icon = icon;
    this.layout_2 = layout;
    // Reads layout_2 after it is set, so both fields hold the same ConstraintLayout.
    this.layout = this.layout_2;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public StandardCell getRoot() {
    return rootView;
  }

  public static StandardCellBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StandardCellBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the parent provides layout params; attaching with a null parent would
    // fail at addView.
    View root = inflater.inflate(R.layout.standard_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StandardCellBinding bind(View rootView) {
    // A missing child breaks out with its ID for the error message.
    int id;
    missingId: {
      // Children are checked in this order, so the first absent one decides the message: with
      // accessory_container present but icon and title absent, the exception names icon.
      FrameLayout accessoryContainer = ViewBindings.findChildViewById(rootView, R.id.accessory_container);
      if (accessoryContainer == null) {
        id = R.id.accessory_container;
        break missingId;
      }
      VeilableImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        id = R.id.icon;
        break missingId;
      }
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, R.id.layout);
      if (layout == null) {
        id = R.id.layout;
        break missingId;
      }
      TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
      if (subtitle == null) {
        id = R.id.subtitle;
        break missingId;
      }
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      // The root is cast last, so a wrong root type surfaces only after all children are found, as
      // ClassCastException rather than the missing-view message.
      return new StandardCellBinding((StandardCell) rootView, accessoryContainer, icon, layout, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
