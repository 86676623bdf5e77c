/*
 * Binds the dialog_fragment_add_photo_bottom_sheet layout, a ConstraintLayout holding two
 * MaterialButtons, select_photo and take_photo. inflate produces the tree and passes it to bind,
 * which finds both buttons by id and either returns a binding with all three references or throws
 * naming the missing button.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import renlabex.R;

public final class DialogFragmentAddPhotoBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton selectPhoto;

  @NonNull
  public final MaterialButton takePhoto;

  private DialogFragmentAddPhotoBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton selectPhoto, @NonNull MaterialButton takePhoto) {
    this.rootView = rootView;
    this.selectPhoto = selectPhoto;
    this.takePhoto = takePhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentAddPhotoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentAddPhotoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attaching happens separately so
    // the same path serves both attached and detached use.
    View root = inflater.inflate(R.layout.dialog_fragment_add_photo_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentAddPhotoBottomSheetBinding bind(@NonNull View rootView) {
    // On a missing child view, break out and report its id.
    int id;
    // If select_photo is absent the block exits before take_photo is searched, so only the first
    // missing button is reported even when both are gone.
    missingId: {
      id = R.id.select_photo;
      MaterialButton selectPhoto = ViewBindings.findChildViewById(rootView, id);
      if (selectPhoto == null) {
        break missingId;
      }

      id = R.id.take_photo;
      MaterialButton takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogFragmentAddPhotoBottomSheetBinding((ConstraintLayout) rootView, selectPhoto,
          takePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
