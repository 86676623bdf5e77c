/*
 * Binds the standard_button layout, a StandardButton root with one required TextView child whose
 * ID is title. inflate creates the view tree and passes it to bind. bind looks up the child and
 * either returns the binding or throws, naming the missing ID.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.cell.StandardButton;

public final class StandardButtonBinding implements ViewBinding {
  private final StandardButton rootView;

  public final TextView title;

  private StandardButtonBinding(StandardButton rootView, TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  public StandardButton getRoot() {
    return rootView;
  }

  public static StandardButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StandardButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.standard_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StandardButtonBinding bind(View rootView) {
    // A missing child breaks out with its ID for the error message.
    int id;
    missingId: {
      // Searches below the root for the title view; null means the layout lacks it.
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      return new StandardButtonBinding((StandardButton) rootView, title);
    }
    // getResourceName turns the int ID into its package:id/title form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
