/*
 * Binds the channel_editor_tag_view layout: a ChannelEditorTagView root with a ConstraintLayout
 * and two included sub-layouts, each wrapped in its own binding object instead of being exposed as
 * a bare view. bind finds the three children by id in field order and builds the nested bindings
 * as it goes, so any failure in a nested bind happens before the later ids are checked.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlabex.common.android.databinding.StandardRemoveAccessoryBinding;
import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.editor.channel.settings.ChannelEditorTagView;

public final class ChannelEditorTagViewBinding implements ViewBinding {
  @NonNull
  private final ChannelEditorTagView rootView;

  /**
   * Nested binding for the included tag; its root is the CategoryTagView found under the
   * category_tag id.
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

  @Override
  @NonNull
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
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.category_tag;
      // Looked up as a plain View, because it is only passed on to CategoryTagBinding.bind, which
      // casts it to CategoryTagView.
      View categoryTag = ViewBindings.findChildViewById(rootView, id);
      if (categoryTag == null) {
        break missingId;
      }
      CategoryTagBinding binding_categoryTag = CategoryTagBinding.bind(categoryTag);

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.remove_accessory;
      // Handed to StandardRemoveAccessoryBinding.bind from the com.renlabex.common package; only
      // the view's presence is checked here.
      View removeAccessory = ViewBindings.findChildViewById(rootView, id);
      if (removeAccessory == null) {
        break missingId;
      }
      StandardRemoveAccessoryBinding binding_removeAccessory = StandardRemoveAccessoryBinding.bind(removeAccessory);

      return new ChannelEditorTagViewBinding((ChannelEditorTagView) rootView, binding_categoryTag, layout, binding_removeAccessory);
    }
    // id still holds the id that failed: with the tag found but no layout, it is R.id.layout, and
    // getResourceName yields that entry's package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
