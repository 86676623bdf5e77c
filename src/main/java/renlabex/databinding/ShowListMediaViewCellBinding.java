/*
 * Binds the show_list_media_view_cell layout, whose root is a ShowListMediaViewCell with one
 * required PostListMediaView under media. inflate inflates the layout unattached, attaches it on
 * request, and calls bind. bind returns the binding or throws with the missing ID's resource name.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.common.media.PostListMediaView;
import renlabex.ui.show.ShowListMediaViewCell;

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
    // attachToRoot is false so the returned view is the layout root. When attachToParent is true,
    // a non-null parent is needed for addView.
    View root = inflater.inflate(R.layout.show_list_media_view_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowListMediaViewCellBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.media;
      // The lookup result is cast by this assignment, so a view of another type under media throws
      // ClassCastException.
      PostListMediaView media = ViewBindings.findChildViewById(rootView, id);
      if (media == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the view is not a ShowListMediaViewCell.
      return new ShowListMediaViewCellBinding((ShowListMediaViewCell) rootView, media);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
