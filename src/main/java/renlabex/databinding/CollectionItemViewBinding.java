/*
 * Binds a CollectionItemView root with two required text children, subtitle and title. bind looks
 * up subtitle first, then title. It returns a binding holding both, or throws naming the first one
 * it could not find.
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
import renlabex.ui.collection.CollectionItemView;

/**
 * Callers write to subtitle and title directly, so every binding built here must have both.
 */
public final class CollectionItemViewBinding implements ViewBinding {
  @NonNull
  private final CollectionItemView rootView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private CollectionItemViewBinding(@NonNull CollectionItemView rootView,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  @Override
  public CollectionItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collection_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionItemViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, id is left holding its ID for the error below.
    int id;
    missingId: {
      // Subtitle is checked before title. If both are missing, the exception names subtitle,
      // because the break happens before id is set to R.id.title.
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      // When this is null, id already equals R.id.title, so the error message names title.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a CollectionItemView, even though both
      // children were found.
      return new CollectionItemViewBinding((CollectionItemView) rootView, subtitle, title);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message can be
    // matched against the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
