/*
 * Binds the collection_item_view layout: a CollectionItemView root with title and subtitle
 * TextViews. The inflate overloads inflate without attaching, add the root on request and call
 * bind, which looks up subtitle and then title, and throws naming whichever is absent first.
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

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.collection.CollectionItemView;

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

  @Override
  @NonNull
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
    // Attaching is done below rather than by the inflater, so the inflated root, not the parent,
    // is what bind receives.
    View root = inflater.inflate(R.layout.collection_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionItemViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // subtitle is checked before title; if both are absent, the exception names subtitle only.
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

      // A root that is not a CollectionItemView throws ClassCastException here, after both
      // children were found.
      return new CollectionItemViewBinding((CollectionItemView) rootView, subtitle, title);
    }
    // id holds the last id tried: R.id.title when subtitle was found and title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
