/*
 * View binding for the add_photo_view layout, whose root is a ViewSwitcher holding an ImageView
 * and a VeilableImageView. inflate() builds the layout, optionally adds it to parent, and passes
 * the root to bind(). bind() requires both children, checking empty_image before image_view. It
 * throws a NullPointerException that names the first missing ID.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.skeleton.VeilableImageView;

public final class AddPhotoViewBinding implements ViewBinding {
  private final ViewSwitcher rootView;

  public final ImageView emptyImage;

  public final VeilableImageView imageView;

  private AddPhotoViewBinding(ViewSwitcher rootView, ImageView emptyImage,
      VeilableImageView imageView) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
    this.imageView = imageView;
  }

  @Override
  public ViewSwitcher getRoot() {
    return rootView;
  }

  public static AddPhotoViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AddPhotoViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. The addView call below does that, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.add_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AddPhotoViewBinding bind(View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.empty_image;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.image_view;
      VeilableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast to ViewSwitcher only after both children are found. A root of another
      // type throws ClassCastException.
      return new AddPhotoViewBinding((ViewSwitcher) rootView, emptyImage, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
