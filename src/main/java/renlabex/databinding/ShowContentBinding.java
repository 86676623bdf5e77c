/*
 * Binds the show_content layout, whose LinearLayout root holds a ShowRecyclerView, a
 * ResponseInputAccessoryView and a RefreshLayout. The inflate overloads inflate unattached and
 * pass the root to bind. bind looks up the three views in a fixed order. When all are present it
 * returns a binding exposing them. When one is absent it throws, naming the first missing
 * resource.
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

import renlabex.R;
import renlabex.ui.input.ResponseInputAccessoryView;
import renlabex.ui.refresh.RefreshLayout;
import renlabex.ui.show.ShowRecyclerView;

public final class ShowContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShowRecyclerView recyclerView;

  @NonNull
  public final ResponseInputAccessoryView responseInput;

  @NonNull
  public final RefreshLayout swipeRefresh;

  private ShowContentBinding(@NonNull LinearLayout rootView, @NonNull ShowRecyclerView recyclerView,
      @NonNull ResponseInputAccessoryView responseInput, @NonNull RefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.responseInput = responseInput;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned and then bound. A true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.show_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowContentBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its ID kept for the error message.
    int id;
    // Each ID may sit anywhere below the root, not only among its direct children. When both
    // response_input and swipe_refresh are missing, the message names response_input.
    missingId: {
      id = R.id.recycler_view;
      ShowRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.response_input;
      // Assigning the generic result to this type casts it, so a view of another type under
      // response_input throws ClassCastException.
      ResponseInputAccessoryView responseInput = ViewBindings.findChildViewById(rootView, id);
      if (responseInput == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      RefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed, and a root of any
      // other type throws ClassCastException.
      return new ShowContentBinding((LinearLayout) rootView, recyclerView, responseInput,
          swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
