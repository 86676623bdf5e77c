/*
 * Binds the section_header layout, whose root is a SectionHeader with three required children: a
 * ConstraintLayout, a MaterialDivider and a TextView. Inflation goes through inflate, which passes
 * the unattached root to bind. bind fetches the children in a fixed order and stops at the first
 * one missing. It then throws, naming that child's resource, or returns a binding whose fields are
 * all non-null.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;

import renlabex.R;
import renlabex.ui.cell.SectionHeader;

public final class SectionHeaderBinding implements ViewBinding {
  @NonNull
  private final SectionHeader rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final TextView title;

  private SectionHeaderBinding(@NonNull SectionHeader rootView, @NonNull ConstraintLayout content,
      @NonNull MaterialDivider divider, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.divider = divider;
    this.title = title;
  }

  @Override
  @NonNull
  public SectionHeader getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Adding the view is done separately
    // below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionHeaderBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its ID kept for the error message.
    int id;
    // Order matters for the error only. For example, with divider and title both absent, the
    // exception names divider, since content is checked first and divider second.
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a SectionHeader, even when all three
      // children exist.
      return new SectionHeaderBinding((SectionHeader) rootView, content, divider, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
