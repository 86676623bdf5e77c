/*
 * Binds the show_text_cell layout, whose root is a ShowTextCell holding one required TextView
 * under text. inflate inflates the layout unattached, adds it to the parent when asked, and calls
 * bind. bind finds the TextView, casts the root and returns the binding, or throws with the
 * missing ID's resource name.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.show.ShowTextCell;

public final class ShowTextCellBinding implements ViewBinding {
  @NonNull
  private final ShowTextCell rootView;

  @NonNull
  public final TextView text;

  private ShowTextCellBinding(@NonNull ShowTextCell rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public ShowTextCell getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowTextCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowTextCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned. A true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.show_text_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowTextCellBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root view is not a ShowTextCell.
      return new ShowTextCellBinding((ShowTextCell) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
