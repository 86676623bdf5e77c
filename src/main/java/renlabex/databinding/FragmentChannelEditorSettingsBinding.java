/*
 * Gives typed access to fragment_channel_editor_settings: a LinearLayout root holding an
 * AppBarLayout, a CommonRecyclerView and a MaterialToolbar. Both inflate overloads finish in bind.
 * bind tries app_bar_layout, recycler_view and toolbar in that order, and it builds the instance
 * only when all three exist.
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
import renlabex.ui.base.CommonRecyclerView;

/**
 * Binds fragment_channel_editor_settings: the toolbar and list of channel notification settings.
 */
public final class FragmentChannelEditorSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CommonRecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentChannelEditorSettingsBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull CommonRecyclerView recyclerView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelEditorSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelEditorSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs the root's layout params, but the root is not attached here. With
    // attachToParent true, the addView below needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_channel_editor_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelEditorSettingsBinding bind(@NonNull View rootView) {
    // The first missing view ends the search; its ID names it in the exception.
    int id;
    missingId: {
      // id is assigned ahead of each lookup. So a tree lacking both recycler_view and toolbar
      // reports only recycler_view, the first of the two that is tried.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      CommonRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new FragmentChannelEditorSettingsBinding((LinearLayout) rootView, appBarLayout, recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
