/*
 * Binds the response_media_view layout, whose views are inflated straight into a given parent. No
 * separate root exists, so the parent becomes the binding's root. inflate requires a non-null
 * parent, inflates into it, and binds that parent. bind finds two images by ID and a nested
 * overflow view, which it wraps in its own ListMediaViewOverflowBinding. The root is never cast,
 * so any View with the needed descendants can be bound.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlabex.common.android.databinding.ListMediaViewOverflowBinding;
import com.renlabex.education.android.R;

public final class ResponseMediaViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  /**
   * A nested binding rather than a plain view, so the overflow's own children are reached through
   * it.
   */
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

  /**
   * Has no detached variant, because the layout's views only exist once added to a parent.
   */
  @NonNull
  public static ResponseMediaViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a message of "parent" when callers ignore the annotation, before any
    // inflation takes place.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.response_media_view, parent);
    // inflate with a non-null parent attaches the new views, so the parent holds them and is
    // passed to bind as the root.
    return bind(parent);
  }

  @NonNull
  public static ResponseMediaViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.list_media_view_overflow;
      View listMediaViewOverflow = ViewBindings.findChildViewById(rootView, id);
      if (listMediaViewOverflow == null) {
        break missingId;
      }
      // The nested bind runs its own checks, so a child missing inside the overflow view throws
      // from there before video is looked up.
      ListMediaViewOverflowBinding binding_listMediaViewOverflow = ListMediaViewOverflowBinding.bind(listMediaViewOverflow);

      id = R.id.video;
      ImageView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // rootView is stored uncast, as whatever View was passed in, such as the parent from
      // inflate.
      return new ResponseMediaViewBinding(rootView, image, binding_listMediaViewOverflow, video);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
