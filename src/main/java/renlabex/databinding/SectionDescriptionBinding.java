/*
 * Binds the section_description layout, whose root is a SectionDescription with one required
 * TextView called title. The inflate overloads inflate without attaching, optionally add the root
 * to the parent, then call bind. bind finds title, casts the root and builds the binding, or
 * throws an error that names the missing ID.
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
import renlabex.ui.cell.SectionDescription;

public final class SectionDescriptionBinding implements ViewBinding {
  @NonNull
  private final SectionDescription rootView;

  @NonNull
  public final TextView title;

  private SectionDescriptionBinding(@NonNull SectionDescription rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public SectionDescription getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned. A true attachToParent requires a
    // non-null parent, which then receives the view through addView.
    View root = inflater.inflate(R.layout.section_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionDescriptionBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root view is not a SectionDescription.
      return new SectionDescriptionBinding((SectionDescription) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
