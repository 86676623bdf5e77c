/*
 * Wraps an inflated fragment_note_editor_category_selector tree and exposes its app bar, toolbar
 * and state view as typed fields. An inflate overload creates the tree, optionally attaches it,
 * and passes the root to bind. bind looks up the three children in order and throws, naming the
 * first absent ID; otherwise it builds the binding around the root LinearLayout.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import renlabex.R;
import renlabex.ui.state.StateView;

/**
 * Binds fragment_note_editor_category_selector: the toolbar and state view of the category selector.
 */
public final class FragmentNoteEditorCategorySelectorBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so every instance comes from bind with all three views resolved.
   */
  private FragmentNoteEditorCategorySelectorBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull StateView stateView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.stateView = stateView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoteEditorCategorySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteEditorCategorySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attachment happens below, and a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_note_editor_category_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteEditorCategorySelectorBinding bind(@NonNull View rootView) {
    // The first missing view ends the search; its ID names it in the exception.
    int id;
    missingId: {
      // Lookups run app_bar_layout, state_view, toolbar; id tracks the current one so a failure
      // reports it.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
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

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentNoteEditorCategorySelectorBinding((LinearLayout) rootView, appBarLayout, stateView, toolbar);
    }
    // Example: if app_bar_layout is absent, the break fires at once with id equal to
    // R.id.app_bar_layout, and the other two are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
