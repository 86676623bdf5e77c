/*
 * Binds the responses_info_item layout, whose root is a ResponsesInfoItemView exposed both as the
 * root and as responsesHeaderItem. Inflation produces that root, optionally attached to a parent,
 * and bind fetches the icon and label children by id. The first child it cannot find ends with a
 * NullPointerException naming that id.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.CircleImageView;
import renlabex.ui.common.metainfo.ResponsesInfoItemView;

/**
 * A view binding for `R.layout.responses_info_item` resource.
 */
public final class ResponsesInfoItemBinding implements ViewBinding {
  @NonNull
  private final ResponsesInfoItemView rootView;

  @NonNull
  public final CircleImageView icon;

  @NonNull
  public final TextView label;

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

  @NonNull
  public static ResponsesInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the ResponsesInfoItemView root, and an attach
    // request needs a non-null parent.
    View root = inflater.inflate(R.layout.responses_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResponsesInfoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // icon is looked up before label, so if both are missing the error reports icon.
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

      // The root doubles as responsesHeaderItem without a lookup. This cast runs only after both
      // children were found, so a wrong root type then fails with ClassCastException.
      ResponsesInfoItemView responsesHeaderItem = (ResponsesInfoItemView) rootView;

      return new ResponsesInfoItemBinding((ResponsesInfoItemView) rootView, icon, label,
          responsesHeaderItem);
    }
    // Only a break reaches this line, and id holds either the icon or the label id at that point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
