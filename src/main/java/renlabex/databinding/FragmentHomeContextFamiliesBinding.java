/*
 * Binds R.layout.fragment_home_context_families. Only the state view is required here; the
 * dropdown menu, its text field, the toolbar and the collapsing toolbar layout may all be null.
 * Both inflate overloads go through bind, which throws only when state_view is absent.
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

public final class FragmentHomeContextFamiliesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Null in layout variants without the dropdown. dropdownMenuEditText is looked up independently,
   * so either one can be present without the other.
   */
  @Nullable
  public final TextInputLayout dropdownMenu;

  @Nullable
  public final AutoCompleteTextView dropdownMenuEditText;

  @NonNull
  public final StateView stateView;

  @Nullable
  public final MaterialToolbar toolbar;

  @Nullable
  public final CollapsingToolbarLayout toolbarLayout;

  private FragmentHomeContextFamiliesBinding(@NonNull View rootView,
      @Nullable TextInputLayout dropdownMenu, @Nullable AutoCompleteTextView dropdownMenuEditText,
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
  public static FragmentHomeContextFamiliesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeContextFamiliesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind gets the layout root, then added by hand when
    // attachToParent is true, which needs a non-null parent.
    View view = inflater.inflate(R.layout.fragment_home_context_families, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentHomeContextFamiliesBinding bind(@NonNull View rootView) {
    // id is assigned only for state_view, the single required lookup, so it is set before the one
    // break that uses it.
    int id;
    missingId: {
      // Optional views, absent in some layout variants
      TextInputLayout dropdownMenu = ViewBindings.findChildViewById(rootView, R.id.dropdown_menu);

      AutoCompleteTextView dropdownMenuEditText = ViewBindings.findChildViewById(rootView,
          R.id.dropdown_menu_edit_text);

      id = R.id.state_view;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // Like the dropdown lookups, these leave id alone and never lead to the throw.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);

      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView,
          R.id.toolbar_layout);

      return new FragmentHomeContextFamiliesBinding(rootView, dropdownMenu, dropdownMenuEditText,
          stateView, toolbar, toolbarLayout);
    }
    // Only a missing state_view gets here, so the message always names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
