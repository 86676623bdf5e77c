/*
 * Binds the standard_refresh_list layout, a RefreshLayout root wrapping a CommonRecyclerView with
 * ID recycler_view. bind looks up the recycler and, once it is found, exposes the root twice,
 * through getRoot() and the swipeRefresh field. A missing recycler ends in a NullPointerException
 * naming its resource.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.base.CommonRecyclerView;
import renlabex.ui.refresh.RefreshLayout;

public final class StandardRefreshListBinding implements ViewBinding {
  private final RefreshLayout rootView;

  public final CommonRecyclerView recyclerView;

  public final RefreshLayout swipeRefresh;

  private StandardRefreshListBinding(RefreshLayout rootView, CommonRecyclerView recyclerView,
      RefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  public RefreshLayout getRoot() {
    return rootView;
  }

  public static StandardRefreshListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StandardRefreshListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the parent supplies layout params; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.standard_refresh_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StandardRefreshListBinding bind(View rootView) {
    // A missing child breaks out with its ID for the error message.
    int id;
    missingId: {
      // This is the only lookup, and it runs before the root cast, so a missing recycler is
      // reported even if the root has the wrong type.
      CommonRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        id = R.id.recycler_view;
        break missingId;
      }
      // swipeRefresh is the root itself, so no search is needed.
      RefreshLayout swipeRefresh = (RefreshLayout) rootView;
      return new StandardRefreshListBinding((RefreshLayout) rootView, recyclerView, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
