/*
 * Binds the preview_refresh_list layout, a RefreshLayout root wrapping a PreviewIndexRecyclerView.
 * bind finds the recycler by id and reuses the root as swipeRefresh. It throws, naming
 * recycler_view, when that child is absent.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.preview.PreviewIndexRecyclerView;
import renlabex.ui.refresh.RefreshLayout;

public final class PreviewRefreshListBinding implements ViewBinding {
  @NonNull
  private final RefreshLayout rootView;

  @NonNull
  public final PreviewIndexRecyclerView recyclerView;

  /**
   * Refers to the root view itself, the same object getRoot returns.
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

  @NonNull
  public static PreviewRefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides only layout params; addView below does the attaching, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.preview_refresh_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewRefreshListBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still set.
    int id;
    missingId: {
      id = R.id.recycler_view;
      PreviewIndexRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup is needed because the swipe-refresh view is the root; id stays
      // R.id.recycler_view, which was found.
      RefreshLayout swipeRefresh = (RefreshLayout) rootView;

      return new PreviewRefreshListBinding((RefreshLayout) rootView, recyclerView, swipeRefresh);
    }
    // Only recycler_view can be missing here, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
