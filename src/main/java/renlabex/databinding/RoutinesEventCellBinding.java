/*
 * Wraps the routines_event_cell layout so callers reach its eight child views through typed final
 * fields instead of repeated lookups. Both inflate overloads inflate the layout and pass its root
 * to bind. bind looks up each child by ID, casts the root to RoutinesEventCell and calls the
 * private constructor. Callers that already hold an inflated view can call bind directly. Once
 * built, a binding does not change, because each field is final.
 */
package renlabex.databinding;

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

import renlabex.R;
import renlabex.ui.routines.event.RoutinesEventCell;
import renlabex.ui.skeleton.VeilableImageView;

/**
 * The constructor is private, so instances come only from bind, and bind calls it only after every
 * lookup returned non-null.
 */
public final class RoutinesEventCellBinding implements ViewBinding {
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
    // With a null parent the inflater has no parent to build layout params from, so the root's XML
    // layout attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutinesEventCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the returned view is the layout root, not the parent.
    // When a parent is given, it only supplies layout params here, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.routines_event_cell, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutinesEventCellBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its ID kept for the error message.
    int id;
    // Lookups run in field order, so when several children are missing the message names the first
    // one. For example, with both icon and title absent it reports icon.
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

      // The cast runs only after all eight lookups succeed, and it throws ClassCastException if
      // the root is not a RoutinesEventCell.
      return new RoutinesEventCellBinding((RoutinesEventCell) rootView, accessoryContainer,
          content, divider, icon, joiningLine, subtitle, textContainer, title);
    }
    // getResourceName turns the numeric ID held in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
