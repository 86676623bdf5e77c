/*
 * Binds the response_view_cell layout, whose FrameLayout root wraps a single ResponseView. bind
 * finds that one child by id and throws a NullPointerException naming the id if it is absent.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.common.response.ResponseView;

/**
 * A view binding for `R.layout.response_view_cell` resource.
 */
public final class ResponseViewCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ResponseView responseView;

  private ResponseViewCellBinding(@NonNull FrameLayout rootView,
      @NonNull ResponseView responseView) {
    this.rootView = rootView;
    this.responseView = responseView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResponseViewCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with attachToParent false, so nothing is attached and the root's layout
    // params are not generated from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResponseViewCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated FrameLayout as the returned view. attachToParent true then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.response_view_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResponseViewCellBinding bind(@NonNull View rootView) {
    // With only one required child, this method checks it inline instead of using a labeled block,
    // and throws as soon as the lookup returns null.
    int id = R.id.response_view;
    ResponseView responseView = ViewBindings.findChildViewById(rootView, id);
    if (responseView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root passed in is not a FrameLayout.
    return new ResponseViewCellBinding((FrameLayout) rootView, responseView);
  }
}
