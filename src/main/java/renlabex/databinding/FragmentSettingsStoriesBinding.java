/*
 * Wraps an inflated fragment_settings_stories tree and exposes its toolbar, state view and filter
 * drop-down as typed fields. The drop-down is two views: the MaterialAutoCompleteTextView holding
 * the text and the TextInputLayout around it. Both are required. An inflate overload creates the
 * tree and passes the root to bind. bind looks up the four children in order and throws at the
 * first absent one; otherwise it builds the binding around the root CoordinatorLayout.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import renlabex.R;
import renlabex.ui.state.StateView;

/**
 * Binds fragment_settings_stories: the toolbar, the filter drop-down and the state view.
 */
public final class FragmentSettingsStoriesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The text field itself; filterLayout is the separate view with ID filter_layout.
   */
  @NonNull
  public final MaterialAutoCompleteTextView filter;

  @NonNull
  public final TextInputLayout filterLayout;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so every instance has all four views resolved by bind.
   */
  private FragmentSettingsStoriesBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialAutoCompleteTextView filter, @NonNull TextInputLayout filterLayout, @NonNull StateView stateView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.filter = filter;
    this.filterLayout = filterLayout;
    this.stateView = stateView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root that parent's layout params; a
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_settings_stories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsStoriesBinding bind(@NonNull View rootView) {
    // The first missing view ends the search; its ID names it in the exception.
    int id;
    missingId: {
      // Lookups run filter, filter_layout, state_view, toolbar; id tracks the current one so a
      // failure names it.
      id = R.id.filter;
      MaterialAutoCompleteTextView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filter_layout;
      TextInputLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.state_view;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a CoordinatorLayout.
      return new FragmentSettingsStoriesBinding((CoordinatorLayout) rootView, filter, filterLayout, stateView, toolbar);
    }
    // Example: with filter present but filter_layout absent, id is R.id.filter_layout here, and
    // state_view and toolbar are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
