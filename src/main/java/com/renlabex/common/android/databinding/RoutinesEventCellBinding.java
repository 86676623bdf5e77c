/*
 * Gives typed access to the eight child views of the routines_event_cell layout, whose root must
 * be a RoutinesEventCell. Both inflate overloads create the layout and delegate to bind, which
 * finds each child by id and stops at the first one absent. The one-argument inflate yields a
 * detached tree with no parent, leaving attachment to whoever holds the result.
 */
package com.renlabex.common.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.renlabex.common.android.R;
import com.renlabex.common.android.ui.routines.event.RoutinesEventCell;
import com.renlabex.common.android.ui.skeleton.VeilableImageView;

public final class RoutinesEventCellBinding implements ViewBinding {
  /**
   * Typed as the cell class rather than View, so getRoot hands callers the cell without a cast.
   */
  @NonNull
  private final RoutinesEventCell rootView;

  @NonNull
  public final FrameLayout accessoryContainer;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final VeilableImageView icon;

  @NonNull
  public final MaterialDivider joiningLine;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final TextView title;

  private RoutinesEventCellBinding(@NonNull RoutinesEventCell rootView,
      @NonNull FrameLayout accessoryContainer, @NonNull ConstraintLayout content,
      @NonNull MaterialDivider divider, @NonNull VeilableImageView icon,
      @NonNull MaterialDivider joiningLine, @NonNull TextView subtitle,
      @NonNull LinearLayout textContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.accessoryContainer = accessoryContainer;
    this.content = content;
    this.divider = divider;
    this.icon = icon;
    this.joiningLine = joiningLine;
    this.subtitle = subtitle;
    this.textContainer = textContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public RoutinesEventCell getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutinesEventCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutinesEventCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters while attachment is
    // left to the explicit addView; when attachToParent is true parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.routines_event_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutinesEventCellBinding bind(@NonNull View rootView) {
    // The labeled block gives a single exit for failures: each missing view breaks out with id
    // still set to the id just tried. A layout that has everything up to icon but lacks
    // joining_line reports joining_line, even if subtitle and title are missing too.
    int id;
    missingId: {
      id = R.id.accessory_container;
      FrameLayout accessoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (accessoryContainer == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      VeilableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.joining_line;
      MaterialDivider joiningLine = ViewBindings.findChildViewById(rootView, id);
      if (joiningLine == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.text_container;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after every child is found, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new RoutinesEventCellBinding((RoutinesEventCell) rootView, accessoryContainer, content,
          divider, icon, joiningLine, subtitle, textContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
