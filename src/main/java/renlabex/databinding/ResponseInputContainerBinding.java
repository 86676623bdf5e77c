/*
 * Binds the response_input_container layout, whose views are inflated straight into a
 * caller-supplied parent. The binding's root is therefore that parent, not a view owned by the
 * layout. bind finds the collapse button and the inputs list among the parent's children and
 * throws if either is missing.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import renlabex.R;

/**
 * A view binding for `R.layout.response_input_container` resource.
 */
public final class ResponseInputContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton collapse;

  @NonNull
  public final LinearLayout inputs;

  private ResponseInputContainerBinding(@NonNull View rootView, @NonNull MaterialButton collapse,
      @NonNull LinearLayout inputs) {
    this.rootView = rootView;
    this.collapse = collapse;
    this.inputs = inputs;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ResponseInputContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at runtime, so a null parent is rejected here
    // explicitly before the inflater can use it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated views to the parent.
    // That is why bind is then given the parent rather than the return value.
    inflater.inflate(R.layout.response_input_container, parent);
    return bind(parent);
  }

  @NonNull
  public static ResponseInputContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // collapse is checked before inputs, so if both are missing the error names collapse.
      id = R.id.collapse;
      MaterialButton collapse = ViewBindings.findChildViewById(rootView, id);
      if (collapse == null) {
        break missingId;
      }

      id = R.id.inputs;
      LinearLayout inputs = ViewBindings.findChildViewById(rootView, id);
      if (inputs == null) {
        break missingId;
      }

      return new ResponseInputContainerBinding(rootView, collapse, inputs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
