/*
 * Binds the tappable text layout, whose root is a TappableTitleCell with one TextView child.
 * Inflating goes through bind, which finds the text view by id and, when it is absent, fails with
 * a message naming that id.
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
import renlabex.ui.common.cell.TappableTitleCell;

public final class TappableTextViewBinding implements ViewBinding {
  @NonNull
  private final TappableTitleCell rootView;

  @NonNull
  public final TextView text;

  private TappableTextViewBinding(@NonNull TappableTitleCell rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TappableTitleCell getRoot() {
    return rootView;
  }

  @NonNull
  public static TappableTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TappableTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params only. When attachToParent is true the view is added below, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.tappable_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TappableTextViewBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding R.id.text, so the error below can name it.
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if the root isn't a TappableTitleCell.
      return new TappableTextViewBinding((TappableTitleCell) rootView, text);
    }
    // Converts the id into its resource name so the NullPointerException message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
