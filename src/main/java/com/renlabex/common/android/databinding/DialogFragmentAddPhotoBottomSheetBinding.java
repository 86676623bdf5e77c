/*
 * View binding for the add-photo bottom sheet layout, with a ConstraintLayout root holding two
 * MaterialButtons. inflate() creates the layout, optionally attaches it to parent, and delegates
 * to bind(). bind() looks up each required button by ID inside a labeled block. The first button
 * not found breaks out of the block, and its resource name goes into the exception message.
 */
package com.renlabex.common.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.renlabex.common.android.R;

public final class DialogFragmentAddPhotoBottomSheetBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton selectPhoto;

  public final MaterialButton takePhoto;

  private DialogFragmentAddPhotoBottomSheetBinding(ConstraintLayout rootView,
      MaterialButton selectPhoto, MaterialButton takePhoto) {
    this.rootView = rootView;
    this.selectPhoto = selectPhoto;
    this.takePhoto = takePhoto;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogFragmentAddPhotoBottomSheetBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogFragmentAddPhotoBottomSheetBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_add_photo_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogFragmentAddPhotoBottomSheetBinding bind(View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The lookups run select_photo first and take_photo second. If both are missing, only
    // select_photo is named in the error.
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

      // This is reached only when both buttons were found. The root cast assumes the layout's top
      // element is a ConstraintLayout.
      return new DialogFragmentAddPhotoBottomSheetBinding((ConstraintLayout) rootView, selectPhoto,
          takePhoto);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
