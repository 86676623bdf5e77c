/*
 * Binds the list_media_view_overflow layout, a LinearLayout root with one TextView, mediaCount.
 * The mediaOverflow field is not looked up by id: bind reuses the root for it, so mediaOverflow
 * and getRoot return the same object. Only mediaCount can be reported missing.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;

public final class ListMediaViewOverflowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mediaCount;

  @NonNull
  public final LinearLayout mediaOverflow;

  private ListMediaViewOverflowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mediaCount, @NonNull LinearLayout mediaOverflow) {
    this.rootView = rootView;
    this.mediaCount = mediaCount;
    this.mediaOverflow = mediaOverflow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListMediaViewOverflowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListMediaViewOverflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout root, which bind casts to LinearLayout twice. The
    // optional addView follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_media_view_overflow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListMediaViewOverflowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // media_count is the only lookup, so id holds R.id.media_count whenever the error path runs.
    missingId: {
      id = R.id.media_count;
      TextView mediaCount = ViewBindings.findChildViewById(rootView, id);
      if (mediaCount == null) {
        break missingId;
      }

      // The root layout itself is the overflow container.
      LinearLayout mediaOverflow = (LinearLayout) rootView;

      // The root and mediaOverflow arguments are the same LinearLayout. A root of another type has
      // already failed with ClassCastException before construction.
      return new ListMediaViewOverflowBinding((LinearLayout) rootView, mediaCount, mediaOverflow);
    }
    // This is reached only when media_count is absent. The name is resolved through the resources
    // of the root view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
