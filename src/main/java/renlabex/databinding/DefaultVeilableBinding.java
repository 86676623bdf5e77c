/*
 * Binds the default_veilable layout, whose root VeilLayout is exposed twice: through getRoot and
 * publicly as veil. inflate creates the view unattached, optionally adds it to the parent, then
 * bind casts it; nothing is looked up by id.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renlabex.R;
import renlabex.ui.skeleton.VeilLayout;

public final class DefaultVeilableBinding implements ViewBinding {
  @NonNull
  private final VeilLayout rootView;

  @NonNull
  public final VeilLayout veil;

  private DefaultVeilableBinding(@NonNull VeilLayout rootView, @NonNull VeilLayout veil) {
    this.rootView = rootView;
    this.veil = veil;
  }

  @Override
  @NonNull
  public VeilLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultVeilableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultVeilableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.default_veilable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultVeilableBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // veil is the root cast again, not a child, so changes through veil and through getRoot act on
    // one VeilLayout.
    VeilLayout veil = (VeilLayout) rootView;

    return new DefaultVeilableBinding((VeilLayout) rootView, veil);
  }
}
