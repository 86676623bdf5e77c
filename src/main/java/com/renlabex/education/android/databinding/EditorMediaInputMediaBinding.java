/*
 * Gives typed access to the five child views of the editor_media_input_media layout, rooted at an
 * EditorMediaInputMediaView. inflate reads the layout and optionally attaches it, then bind finds
 * each child by ID in a fixed order. The holder is created only when every child is present; the
 * first absent one stops the search, and its resource name goes into the thrown exception.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.editor.common.EditorMediaInputMediaView;

public final class EditorMediaInputMediaBinding implements ViewBinding {
  @NonNull
  private final EditorMediaInputMediaView rootView;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView isVideoAlt;

  /**
   * Typed as a plain View, so any view class under selected_border satisfies the lookup.
   */
  @NonNull
  public final View selectedBorder;

  @NonNull
  public final TextView selectedIcon;

  private EditorMediaInputMediaBinding(@NonNull EditorMediaInputMediaView rootView,
      @NonNull TextView duration, @NonNull ImageView image, @NonNull ImageView isVideoAlt,
      @NonNull View selectedBorder, @NonNull TextView selectedIcon) {
    this.rootView = rootView;
    this.duration = duration;
    this.image = image;
    this.isVideoAlt = isVideoAlt;
    this.selectedBorder = selectedBorder;
    this.selectedIcon = selectedIcon;
  }

  @NonNull
  @Override
  public EditorMediaInputMediaView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorMediaInputMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorMediaInputMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params. Attachment happens in the next check, and a null parent
    // there fails at addView.
    View root = inflater.inflate(R.layout.editor_media_input_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorMediaInputMediaBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being searched at each step. If duration and image exist but is_video_alt
    // does not, the exception names is_video_alt, and selected_border and selected_icon are never
    // looked up.
    missingId: {
      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.is_video_alt;
      ImageView isVideoAlt = ViewBindings.findChildViewById(rootView, id);
      if (isVideoAlt == null) {
        break missingId;
      }

      id = R.id.selected_border;
      View selectedBorder = ViewBindings.findChildViewById(rootView, id);
      if (selectedBorder == null) {
        break missingId;
      }

      id = R.id.selected_icon;
      TextView selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the root cast can still throw
      // ClassCastException for a root of another type.
      return new EditorMediaInputMediaBinding((EditorMediaInputMediaView) rootView, duration, image,
          isVideoAlt, selectedBorder, selectedIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
