/*
 * Binds the fragment_editor_recipient_selector layout: app bar, toolbar, divider, a scroll view, a
 * state view and an included search view that gets its own nested binding. inflate reads the
 * layout and passes the root to bind, which looks up each child by id in order and throws on the
 * first one missing. The nested RecipientSearchViewBinding is created during bind, so the search
 * view's own children are resolved at the same time as this layout's.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;

import renlabex.R;
import renlabex.ui.state.StateView;

public final class FragmentEditorRecipientSelectorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialDivider divider;

  /**
   * Nested binding for the included search view rather than a plain View, so its inner views are
   * reached through this object.
   */
  @NonNull
  public final RecipientSearchViewBinding searchView;

  @NonNull
  public final ScrollView searchViewScroll;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentEditorRecipientSelectorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialDivider divider,
      @NonNull RecipientSearchViewBinding searchView, @NonNull ScrollView searchViewScroll,
      @NonNull StateView stateView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.divider = divider;
    this.searchView = searchView;
    this.searchViewScroll = searchViewScroll;
    this.stateView = stateView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditorRecipientSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditorRecipientSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the parent only supplies layout params; attachment, when asked for, is done
    // by the addView call below.
    View root = inflater.inflate(R.layout.fragment_editor_recipient_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditorRecipientSelectorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.search_view;
      // Looked up as a plain View because it is handed on to RecipientSearchViewBinding.bind
      // rather than stored directly.
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so any failure raised by
      // RecipientSearchViewBinding.bind surfaces ahead of a missing search_view_scroll, state_view
      // or toolbar.
      RecipientSearchViewBinding binding_searchView = RecipientSearchViewBinding.bind(searchView);

      id = R.id.search_view_scroll;
      ScrollView searchViewScroll = ViewBindings.findChildViewById(rootView, id);
      if (searchViewScroll == null) {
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

      // Reached only when all six lookups succeed; the cast fails with ClassCastException if the
      // root is not a CoordinatorLayout.
      return new FragmentEditorRecipientSelectorBinding((CoordinatorLayout) rootView, appBarLayout,
          divider, binding_searchView, searchViewScroll, stateView, toolbar);
    }
    // id still holds the last value assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
