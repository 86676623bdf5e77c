/*
 * Binds the profile settings layout, exposing its CoordinatorLayout root and eleven required
 * children as final fields: a change password button, three text inputs each paired with its
 * TextInputLayout, a profile image, a working frame, a toolbar and a progress bar. The inflate
 * methods create the view tree and hand it to bind. bind looks the children up one by one and
 * calls the private constructor only once all eleven are found. Any absent child stops the process
 * with a NullPointerException that names it, so callers never see a partly filled binding.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import renlabex.R;
import renlabex.ui.skeleton.VeilableImageView;

public final class FragmentProfileSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button changePasswordButton;

  /**
   * Each name field's edit text and its layout are separate fields found through separate ids, so
   * both must be present in the layout.
   */
  @NonNull
  public final TextInputEditText emailNameTextInput;

  @NonNull
  public final TextInputLayout emailNameTextInputLayout;

  @NonNull
  public final TextInputEditText firstNameTextInput;

  @NonNull
  public final TextInputLayout firstNameTextInputLayout;

  @NonNull
  public final TextInputEditText lastNameTextInput;

  @NonNull
  public final TextInputLayout lastNameTextInputLayout;

  @NonNull
  public final VeilableImageView profileImage;

  @NonNull
  public final FrameLayout profileWorkingFrame;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ProgressBar workingProgressBar;

  /**
   * Private; its only caller is bind, which passes every argument after its own null check, so the
   * non-null fields hold for every instance.
   */
  private FragmentProfileSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button changePasswordButton, @NonNull TextInputEditText emailNameTextInput,
      @NonNull TextInputLayout emailNameTextInputLayout,
      @NonNull TextInputEditText firstNameTextInput,
      @NonNull TextInputLayout firstNameTextInputLayout,
      @NonNull TextInputEditText lastNameTextInput,
      @NonNull TextInputLayout lastNameTextInputLayout, @NonNull VeilableImageView profileImage,
      @NonNull FrameLayout profileWorkingFrame, @NonNull MaterialToolbar toolbar,
      @NonNull ProgressBar workingProgressBar) {
    this.rootView = rootView;
    this.changePasswordButton = changePasswordButton;
    this.emailNameTextInput = emailNameTextInput;
    this.emailNameTextInputLayout = emailNameTextInputLayout;
    this.firstNameTextInput = firstNameTextInput;
    this.firstNameTextInputLayout = firstNameTextInputLayout;
    this.lastNameTextInput = lastNameTextInput;
    this.lastNameTextInputLayout = lastNameTextInputLayout;
    this.profileImage = profileImage;
    this.profileWorkingFrame = profileWorkingFrame;
    this.toolbar = toolbar;
    this.workingProgressBar = workingProgressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so root layout attributes that depend on a container are not
    // applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile_settings, parent, false);
    // With attachToParent true the root is added here, after inflating, so a null parent in that
    // case throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileSettingsBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The eleven lookups run in field declaration order; if both the button and a text input
      // were missing, only the button's id would be reported.
      id = R.id.change_password_button;
      Button changePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordButton == null) {
        break missingId;
      }

      id = R.id.email_name_text_input;
      TextInputEditText emailNameTextInput = ViewBindings.findChildViewById(rootView, id);
      if (emailNameTextInput == null) {
        break missingId;
      }

      id = R.id.email_name_text_input_layout;
      TextInputLayout emailNameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailNameTextInputLayout == null) {
        break missingId;
      }

      id = R.id.first_name_text_input;
      TextInputEditText firstNameTextInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTextInput == null) {
        break missingId;
      }

      id = R.id.first_name_text_input_layout;
      TextInputLayout firstNameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTextInputLayout == null) {
        break missingId;
      }

      id = R.id.last_name_text_input;
      TextInputEditText lastNameTextInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameTextInput == null) {
        break missingId;
      }

      id = R.id.last_name_text_input_layout;
      TextInputLayout lastNameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameTextInputLayout == null) {
        break missingId;
      }

      id = R.id.profile_image;
      VeilableImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profile_working_frame;
      FrameLayout profileWorkingFrame = ViewBindings.findChildViewById(rootView, id);
      if (profileWorkingFrame == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The progress bar is checked last, so reaching the constructor call means all eleven
      // lookups returned a view.
      id = R.id.working_progress_bar;
      ProgressBar workingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (workingProgressBar == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout throws ClassCastException when the root is some other view
      // type.
      return new FragmentProfileSettingsBinding((CoordinatorLayout) rootView, changePasswordButton,
          emailNameTextInput, emailNameTextInputLayout, firstNameTextInput, firstNameTextInputLayout,
          lastNameTextInput, lastNameTextInputLayout, profileImage, profileWorkingFrame, toolbar,
          workingProgressBar);
    }
    // id still holds the failed lookup's id because each step assigns it before searching.
    // getResourceName turns it into a readable name such as package:id/first_name_text_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
