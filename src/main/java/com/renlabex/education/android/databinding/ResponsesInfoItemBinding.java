/*
 * Binds the responses_info_item layout, whose root is a ResponsesInfoItemView holding a circular
 * icon and a label. inflate inflates the layout detached, adds it to the parent if asked, and
 * passes it to bind. bind finds the icon and then the label by ID, and only then casts the root.
 * It stores the cast root both as rootView and as responsesHeaderItem.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlabex.common.android.ui.CircleImageView;
import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.common.metainfo.ResponsesInfoItemView;

public final class ResponsesInfoItemBinding implements ViewBinding {
  @NonNull
  private final ResponsesInfoItemView rootView;

  @NonNull
  public final CircleImageView icon;

  @NonNull
  public final TextView label;

  /**
   * Same view as rootView, obtained by casting rather than by ID lookup.
   */
  @NonNull
  public final ResponsesInfoItemView responsesHeaderItem;

  private ResponsesInfoItemBinding(@NonNull ResponsesInfoItemView rootView,
      @NonNull CircleImageView icon, @NonNull TextView label,
      @NonNull ResponsesInfoItemView responsesHeaderItem) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
    this.responsesHeaderItem = responsesHeaderItem;
  }

  @Override
  @NonNull
  public ResponsesInfoItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ResponsesInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ResponsesInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.responses_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResponsesInfoItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the error below.
    int id;
    // The icon is checked before the label, so if both are missing the message names icon.
    missingId: {
      id = R.id.icon;
      CircleImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Comes after both lookups, so a missing child is reported before a root of the wrong type
      // causes a ClassCastException.
      ResponsesInfoItemView responsesHeaderItem = (ResponsesInfoItemView) rootView;

      return new ResponsesInfoItemBinding((ResponsesInfoItemView) rootView, icon, label, responsesHeaderItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
