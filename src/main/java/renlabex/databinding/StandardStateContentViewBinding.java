/*
 * Binds the standard_state_content_view layout, a StandardStateContentView root with a Button
 * action, an ImageView image, and title and subtitle text views. bind resolves the four children
 * in a fixed order and throws NullPointerException with the resource name of the first absent ID.
 * It casts the root only once all four are found.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.state.StandardStateContentView;

public final class StandardStateContentViewBinding implements ViewBinding {
  private final StandardStateContentView rootView;

  public final Button action;

  public final ImageView image;

  public final TextView subtitle;

  public final TextView title;

  private StandardStateContentViewBinding(StandardStateContentView rootView, Button action,
      ImageView image, TextView subtitle, TextView title) {
    this.rootView = rootView;
    this.action = action;
    this.image = image;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public StandardStateContentView getRoot() {
    return rootView;
  }

  public static StandardStateContentViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StandardStateContentViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the parent's layout params apply; attaching with a null parent would
    // fail at addView.
    View root = inflater.inflate(R.layout.standard_state_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StandardStateContentViewBinding bind(View rootView) {
    // A missing child breaks out with its ID for the error message.
    int id;
    missingId: {
      // The order sets which ID is reported: with action present but image and title absent, the
      // message names image.
      Button action = ViewBindings.findChildViewById(rootView, R.id.action);
      if (action == null) {
        id = R.id.action;
        break missingId;
      }
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        id = R.id.image;
        break missingId;
      }
      TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
      if (subtitle == null) {
        id = R.id.subtitle;
        break missingId;
      }
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      // The root is cast after all lookups, so a wrong root class shows up as ClassCastException
      // only when all four children exist.
      return new StandardStateContentViewBinding((StandardStateContentView) rootView, action, image, subtitle, title);
    }
    // getResourceName gives a package:id/entry string, for example one ending in id/subtitle when
    // that child is the first absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
