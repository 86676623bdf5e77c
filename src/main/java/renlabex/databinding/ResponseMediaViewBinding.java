/*
 * Binds the response_media_view layout, which is inflated into a required parent that becomes the
 * binding's root. bind finds the image and video views directly. It also finds the view tagged
 * list_media_view_overflow and binds it with ListMediaViewOverflowBinding, so that nested layout's
 * views are reached through the listMediaViewOverflow field.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;

/**
 * A view binding for `R.layout.response_media_view` resource.
 */
public final class ResponseMediaViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ListMediaViewOverflowBinding listMediaViewOverflow;

  @NonNull
  public final ImageView video;

  private ResponseMediaViewBinding(@NonNull View rootView, @NonNull ImageView image,
      @NonNull ListMediaViewOverflowBinding listMediaViewOverflow, @NonNull ImageView video) {
    this.rootView = rootView;
    this.image = image;
    this.listMediaViewOverflow = listMediaViewOverflow;
    this.video = video;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ResponseMediaViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent explicitly, because the inflated views have no root of their own to
    // attach to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views go straight into the parent, so bind is run on the parent.
    inflater.inflate(R.layout.response_media_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ResponseMediaViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.list_media_view_overflow;
      // The lookup is typed as a plain View because it only needs to hand the view to the nested
      // binding. A missing view breaks with id still set to list_media_view_overflow.
      View listMediaViewOverflow = ViewBindings.findChildViewById(rootView, id);
      if (listMediaViewOverflow == null) {
        break missingId;
      }
      // Delegates to the nested binding's own bind, which applies that layout's checks to this
      // subtree. A failure there surfaces from that call, not from the message below.
      ListMediaViewOverflowBinding binding_listMediaViewOverflow = ListMediaViewOverflowBinding.bind(listMediaViewOverflow);

      id = R.id.video;
      ImageView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      return new ResponseMediaViewBinding(rootView, image, binding_listMediaViewOverflow, video);
    }
    // Holds the id of whichever of image, list_media_view_overflow or video was found missing
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
