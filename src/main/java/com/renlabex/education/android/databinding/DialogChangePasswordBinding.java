/*
 * Holds typed references to the change-password dialog's views: a LinearLayout root and three text
 * fields, each with its TextInputLayout wrapper. inflate reads dialog_change_password and
 * optionally adds it to a parent, then bind resolves each child by ID in a fixed order and builds
 * the immutable holder. If any child is missing, bind throws instead of returning a partial
 * binding.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renlabex.education.android.R;

public final class DialogChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText confirmPasswordTextInput;

  @NonNull
  public final TextInputLayout confirmPasswordTextInputLayout;

  @NonNull
  public final TextInputEditText currentPasswordTextInput;

  @NonNull
  public final TextInputLayout currentPasswordTextInputLayout;

  /**
   * This is the same object as rootView, because bind casts the root rather than looking up a
   * child, so this field and getRoot() return one LinearLayout.
   */
  @NonNull
  public final LinearLayout dialogChangePasswordRoot;

  @NonNull
  public final TextInputEditText newPasswordTextInput;

  @NonNull
  public final TextInputLayout newPasswordTextInputLayout;

  private DialogChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText confirmPasswordTextInput,
      @NonNull TextInputLayout confirmPasswordTextInputLayout,
      @NonNull TextInputEditText currentPasswordTextInput,
      @NonNull TextInputLayout currentPasswordTextInputLayout,
      @NonNull LinearLayout dialogChangePasswordRoot,
      @NonNull TextInputEditText newPasswordTextInput,
      @NonNull TextInputLayout newPasswordTextInputLayout) {
    this.rootView = rootView;
    this.confirmPasswordTextInput = confirmPasswordTextInput;
    this.confirmPasswordTextInputLayout = confirmPasswordTextInputLayout;
    this.currentPasswordTextInput = currentPasswordTextInput;
    this.currentPasswordTextInputLayout = currentPasswordTextInputLayout;
    this.dialogChangePasswordRoot = dialogChangePasswordRoot;
    this.newPasswordTextInput = newPasswordTextInput;
    this.newPasswordTextInputLayout = newPasswordTextInputLayout;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and attaching is done below, so attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so breaking out of this block leaves id
    // naming the first view not found. For example, if the current password field is absent, the
    // two confirm lookups succeed, the third breaks, and id holds
    // R.id.current_password_text_input.
    missingId: {
      id = R.id.confirm_password_text_input;
      // findChildViewById searches the root's children rather than the root itself, and yields
      // null when nothing matches.
      TextInputEditText confirmPasswordTextInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordTextInput == null) {
        break missingId;
      }

      id = R.id.confirm_password_text_input_layout;
      TextInputLayout confirmPasswordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.current_password_text_input;
      TextInputEditText currentPasswordTextInput = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordTextInput == null) {
        break missingId;
      }

      id = R.id.current_password_text_input_layout;
      TextInputLayout currentPasswordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordTextInputLayout == null) {
        break missingId;
      }

      // There is no lookup and no change to id here because the root itself is this view, so a
      // root that is not a LinearLayout fails with ClassCastException rather than the missing-ID
      // error.
      LinearLayout dialogChangePasswordRoot = (LinearLayout) rootView;

      id = R.id.new_password_text_input;
      TextInputEditText newPasswordTextInput = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordTextInput == null) {
        break missingId;
      }

      id = R.id.new_password_text_input_layout;
      TextInputLayout newPasswordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordTextInputLayout == null) {
        break missingId;
      }

      return new DialogChangePasswordBinding((LinearLayout) rootView, confirmPasswordTextInput,
          confirmPasswordTextInputLayout, currentPasswordTextInput, currentPasswordTextInputLayout,
          dialogChangePasswordRoot, newPasswordTextInput, newPasswordTextInputLayout);
    }
    // This is reached only by break; getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
