/*
 * Binds the section_description layout, whose root is a SectionDescription holding a single title
 * text view. inflate builds the tree and optionally adds it to a parent, then bind looks up title
 * and throws with that id's resource name if it is absent.
 */
package com.renlabex.common.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlabex.common.android.R;
import com.renlabex.common.android.ui.cell.SectionDescription;

public final class SectionDescriptionBinding implements ViewBinding {
  @NonNull
  private final SectionDescription rootView;

  @NonNull
  public final TextView title;

  private SectionDescriptionBinding(@NonNull SectionDescription rootView,
      @NonNull TextView title) {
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
    // Inflates detached so parent only contributes layout parameters; addView attaches it when
    // asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.section_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionDescriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Assumes the layout's root element is a SectionDescription; any other root type throws
      // ClassCastException here.
      return new SectionDescriptionBinding((SectionDescription) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
