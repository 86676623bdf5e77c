/*
 * Wraps the show_list_media_view_cell layout, whose root is a ShowListMediaViewCell holding one
 * required PostListMediaView under the id media. Both inflate overloads inflate without attaching,
 * add the root to the parent if asked, and then run bind. Every instance therefore comes out of
 * bind's lookup and check.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.common.media.PostListMediaView;
import com.renlabex.education.android.ui.show.ShowListMediaViewCell;

public final class ShowListMediaViewCellBinding implements ViewBinding {
  @NonNull
  private final ShowListMediaViewCell rootView;

  @NonNull
  public final PostListMediaView media;

  private ShowListMediaViewCellBinding(@NonNull ShowListMediaViewCell rootView,
      @NonNull PostListMediaView media) {
    this.rootView = rootView;
    this.media = media;
  }

  @Override
  @NonNull
  public ShowListMediaViewCell getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowListMediaViewCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowListMediaViewCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflater from attaching. When a parent is given it still supplies the
    // layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.show_list_media_view_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowListMediaViewCellBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.media;
      PostListMediaView media = ViewBindings.findChildViewById(rootView, id);
      if (media == null) {
        break missingId;
      }

      // bind returns only after the media child is found. The root is cast to
      // ShowListMediaViewCell, so binding a view of another type throws ClassCastException.
      return new ShowListMediaViewCellBinding((ShowListMediaViewCell) rootView, media);
    }
    // Reached only through the break: getResourceName turns the failing id into its full resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
