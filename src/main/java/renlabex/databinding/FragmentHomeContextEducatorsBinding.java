/*
 * Binds R.layout.fragment_home_context_educators, caching a dropdown menu, its text field and a
 * state view, plus a toolbar and its collapsing layout when the variant has them. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up the three required views
 * in order and stops at the first one missing. The two toolbar views are optional and stay null in
 * layout variants that lack them.
 */
package renlabex.databinding;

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

import renlabex.R;
import renlabex.ui.state.StateView;

public final class FragmentHomeContextEducatorsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputLayout dropdownMenu;

  @NonNull
  public final AutoCompleteTextView dropdownMenuEditText;

  @NonNull
  public final StateView stateView;

  /**
   * Together with toolbarLayout, this is null when the inflated variant has no toolbar, so callers
   * must check before use.
   */
  @Nullable
  public final MaterialToolbar toolbar;

  @Nullable
  public final CollapsingToolbarLayout toolbarLayout;

  private FragmentHomeContextEducatorsBinding(@NonNull View rootView,
      @NonNull TextInputLayout dropdownMenu, @NonNull AutoCompleteTextView dropdownMenuEditText,
      @NonNull StateView stateView, @Nullable MaterialToolbar toolbar,
      @Nullable CollapsingToolbarLayout toolbarLayout) {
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
  public static FragmentHomeContextEducatorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeContextEducatorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects. When
    // attachToParent is true the view is added by hand, which requires a non-null parent.
    View view = inflater.inflate(R.layout.fragment_home_context_educators, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentHomeContextEducatorsBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup first sets id, so a break leaves id naming the view that was not found.
    // dropdown_menu is checked before dropdown_menu_edit_text and state_view, so when several are
    // absent only the first is reported.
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

      // Optional views, absent in some layout variants
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);

      // The optional lookups do not touch id and cannot trigger the exception.
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView,
          R.id.toolbar_layout);

      return new FragmentHomeContextEducatorsBinding(rootView, dropdownMenu, dropdownMenuEditText,
          stateView, toolbar, toolbarLayout);
    }
    // Reached only when a required view is missing; the exception names its resource, for example
    // "renlabex:id/state_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
