/*
 * Binds the fragment_home_context layout: a TextInputLayout dropdown with an AutoCompleteTextView,
 * a StateView, and, in some variants, a MaterialToolbar and a CollapsingToolbarLayout. bind checks
 * the three required views in order and throws on the first missing one. It then looks up the two
 * optional views without checks, leaving them null when absent. Because the optional lookups come
 * last, once the required checks pass, bind returns a binding whether or not toolbar and
 * toolbarLayout exist.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;
import com.renlabex.common.android.ui.state.StateView;
import com.renlabex.education.android.R;

public final class FragmentHomeContextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputLayout dropdownMenu;

  /**
   * Looked up by its own id rather than taken from dropdownMenu, so the layout must give it a
   * separate id.
   */
  @NonNull
  public final AutoCompleteTextView dropdownMenuEditText;

  @NonNull
  public final StateView stateView;

  /**
   * Null in variants without this toolbar; check before use.
   */
  @Nullable
  public final MaterialToolbar toolbar;

  @Nullable
  public final CollapsingToolbarLayout toolbarLayout;

  private FragmentHomeContextBinding(@NonNull View rootView,
      @NonNull TextInputLayout dropdownMenu,
      @NonNull AutoCompleteTextView dropdownMenuEditText, @NonNull StateView stateView,
      @Nullable MaterialToolbar toolbar, @Nullable CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.dropdownMenu = dropdownMenu;
    this.dropdownMenuEditText = dropdownMenuEditText;
    this.stateView = stateView;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeContextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeContextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_context, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeContextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dropdown_menu;
      TextInputLayout dropdownMenu = ViewBindings.findChildViewById(rootView, id);
      if (dropdownMenu == null) {
        break missingId;
      }

      id = R.id.dropdown_menu_edit_text;
      AutoCompleteTextView dropdownMenuEditText = ViewBindings.findChildViewById(rootView, id);
      if (dropdownMenuEditText == null) {
        break missingId;
      }

      id = R.id.state_view;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // Optional views: may be absent in some layout variants
      id = R.id.toolbar;
      // From here on nothing breaks out of missingId, so the error path is reachable only from the
      // three required checks above.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);

      // rootView is not cast, so no particular root element type is required.
      return new FragmentHomeContextBinding(rootView, dropdownMenu, dropdownMenuEditText,
          stateView, toolbar, toolbarLayout);
    }
    // For example, with dropdown_menu_edit_text missing, id still holds that id, and its resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
