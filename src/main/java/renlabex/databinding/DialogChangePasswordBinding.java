/*
 * Binds the dialog_change_password layout: a LinearLayout root holding current, new and confirm
 * password fields, each an edit text paired with a TextInputLayout. inflate creates the tree and
 * calls bind, which resolves six children by id in a fixed order and stops at the first one
 * missing. The root is also exposed as dialogChangePasswordRoot, so no lookup is needed for it and
 * it cannot cause a failure.
 */
package renlabex.databinding;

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

import renlabex.R;

public final class DialogChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The password edit texts and their TextInputLayout wrappers are bound as separate fields, three
   * pairs in all, each resolved independently by bind.
   */
  @NonNull
  public final TextInputEditText confirmPasswordTextInput;

  @NonNull
  public final TextInputLayout confirmPasswordTextInputLayout;

  @NonNull
  public final TextInputEditText currentPasswordTextInput;

  @NonNull
  public final TextInputLayout currentPasswordTextInputLayout;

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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView after inflation rather than by the inflater, so bind
    // always sees the tree's own root; a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.dialog_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangePasswordBinding bind(@NonNull View rootView) {
    // On a missing child view, break out and report its id.
    int id;
    // Lookups run in field order, and id is reassigned before each one, so a break leaves id
    // holding the first absent view's id. For example, if the confirm edit text, its layout and
    // the current edit text are found but current_password_text_input_layout is missing, the block
    // exits at the fourth check and the message names that id.
    missingId: {
      id = R.id.confirm_password_text_input;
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

      // dialogChangePasswordRoot is the root itself, cast rather than looked up, so it sits
      // between lookups without touching id.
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
    // getResourceName turns the integer id into its full resource name, making the exception
    // readable; it runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
