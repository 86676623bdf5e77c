/*
 * Binds a ChannelEditorTagView root that holds two included sub-layouts and a ConstraintLayout.
 * bind finds category_tag, then layout, then remove_accessory by ID. It wraps the first and third
 * in their own binding classes before building this one. A missing child stops the sequence, and
 * the exception names that child's resource.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.editor.channel.settings.ChannelEditorTagView;

public final class ChannelEditorTagViewBinding implements ViewBinding {
  @NonNull
  private final ChannelEditorTagView rootView;

  /**
   * A nested binding, not a raw view, so its root is reached through categoryTag.getRoot().
   */
  @NonNull
  public final CategoryTagBinding categoryTag;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final StandardRemoveAccessoryBinding removeAccessory;

  private ChannelEditorTagViewBinding(@NonNull ChannelEditorTagView rootView,
      @NonNull CategoryTagBinding categoryTag, @NonNull ConstraintLayout layout,
      @NonNull StandardRemoveAccessoryBinding removeAccessory) {
    this.rootView = rootView;
    this.categoryTag = categoryTag;
    this.layout = layout;
    this.removeAccessory = removeAccessory;
  }

  @NonNull
  @Override
  public ChannelEditorTagView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelEditorTagViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelEditorTagViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.channel_editor_tag_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelEditorTagViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, id is left holding its ID for the error below.
    int id;
    missingId: {
      id = R.id.category_tag;
      View categoryTag = ViewBindings.findChildViewById(rootView, id);
      if (categoryTag == null) {
        break missingId;
      }
      // The nested bind runs before layout is looked up. A category_tag view that is not a
      // CategoryTagView therefore throws ClassCastException, even if later children are also
      // missing.
      CategoryTagBinding binding_categoryTag = CategoryTagBinding.bind(categoryTag);

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.remove_accessory;
      View removeAccessory = ViewBindings.findChildViewById(rootView, id);
      if (removeAccessory == null) {
        break missingId;
      }
      // Only reached once category_tag and layout were both found. The child view goes to
      // StandardRemoveAccessoryBinding.bind, and only the resulting binding is kept.
      StandardRemoveAccessoryBinding binding_removeAccessory = StandardRemoveAccessoryBinding.bind(removeAccessory);

      // The root is cast last, so a wrong root type surfaces only after every child lookup has
      // succeeded.
      return new ChannelEditorTagViewBinding((ChannelEditorTagView) rootView, binding_categoryTag, layout, binding_removeAccessory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
