/*
 * Inflates the preview_refresh_list layout and exposes its views as typed fields. Both inflate
 * overloads inflate the layout without attaching it, add it to the parent only on request, and
 * then pass the root to bind. bind finds the recycler child by ID and builds the binding, and it
 * can also be called on a view inflated elsewhere. The root must itself be a RefreshLayout,
 * because bind casts it and uses it both as the root and as the swipeRefresh field.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlabex.common.android.ui.refresh.RefreshLayout;
import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.preview.PreviewIndexRecyclerView;

public final class PreviewRefreshListBinding implements ViewBinding {
  @NonNull
  private final RefreshLayout rootView;

  @NonNull
  public final PreviewIndexRecyclerView recyclerView;

  /**
   * Same object as rootView, because bind takes it from the root by casting rather than by an ID
   * lookup.
   */
  @NonNull
  public final RefreshLayout swipeRefresh;

  private PreviewRefreshListBinding(@NonNull RefreshLayout rootView,
      @NonNull PreviewIndexRecyclerView recyclerView, @NonNull RefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public RefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewRefreshListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false for attaching, so the parent only supplies layout params and
   * the view is added here only when asked; with attachToParent true and a null parent, addView
   * throws a NullPointerException.
   */
  @NonNull
  public static PreviewRefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preview_refresh_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewRefreshListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.recycler_view;
      PreviewIndexRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RefreshLayout; this happens only after
      // recycler_view was found.
      RefreshLayout swipeRefresh = (RefreshLayout) rootView;

      return new PreviewRefreshListBinding((RefreshLayout) rootView, recyclerView, swipeRefresh);
    }
    // id still holds the ID whose lookup failed, so the message names that child, in the
    // resource-name form package:id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
