/*
 * Binds the child_selector_standard_cell layout: a ChildSelectorStandardCell root with six bound
 * children, among them an AvatarInformationView and a VeilableImageView from the common package,
 * two TextViews and a FrameLayout accessory container. Each inflate overload inflates detached,
 * adds the root to the parent on request and hands it to bind. bind checks the six ids in field
 * order and returns a binding only when all are found, so every field of a built binding is
 * non-null.
 */
package com.renlabex.education.android.databinding;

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

import com.renlabex.common.android.ui.cell.AvatarInformationView;
import com.renlabex.common.android.ui.skeleton.VeilableImageView;
import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.userSelector.childSelector.ChildSelectorStandardCell;

public final class ChildSelectorStandardCellBinding implements ViewBinding {
  @NonNull
  private final ChildSelectorStandardCell rootView;

  @NonNull
  public final FrameLayout accessoryContainer;

  @NonNull
  public final AvatarInformationView avatarInformationView;

  @NonNull
  public final VeilableImageView icon;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ChildSelectorStandardCellBinding(@NonNull ChildSelectorStandardCell rootView,
      @NonNull FrameLayout accessoryContainer,
      @NonNull AvatarInformationView avatarInformationView, @NonNull VeilableImageView icon,
      @NonNull ConstraintLayout layout, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.accessoryContainer = accessoryContainer;
    this.avatarInformationView = avatarInformationView;
    this.icon = icon;
    this.layout = layout;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ChildSelectorStandardCell getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildSelectorStandardCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildSelectorStandardCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params for the root; attachToRoot is false, which
    // leaves adding the view to the branch below.
    View root = inflater.inflate(R.layout.child_selector_standard_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildSelectorStandardCellBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup so the error path has the failing id: if
    // accessory_container, avatar_information_view and icon are found but layout is not, id is
    // R.id.layout when the block is left.
    missingId: {
      id = R.id.accessory_container;
      FrameLayout accessoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (accessoryContainer == null) {
        break missingId;
      }

      id = R.id.avatar_information_view;
      // Assignment casts to AvatarInformationView, so a view of another class under this id throws
      // ClassCastException instead of breaking out.
      AvatarInformationView avatarInformationView = ViewBindings.findChildViewById(rootView, id);
      if (avatarInformationView == null) {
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

      // All six children must be found before this line; the root cast comes last and fails only
      // if the root is not a ChildSelectorStandardCell.
      return new ChildSelectorStandardCellBinding((ChildSelectorStandardCell) rootView,
          accessoryContainer, avatarInformationView, icon, layout, subtitle, title);
    }
    // getResourceName gives the package-qualified name, which is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
