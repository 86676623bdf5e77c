/*
 * Connects a CreateMediaHolder's fields and taps to its item view. bind finds each required id,
 * casts the image view to ImageView, stores every view in the matching field, and attaches
 * debounced click listeners: button calls onRemove and button_reveal calls onRevealRemove. unbind
 * sets those same fields back to null, which is the state the holder's null checks on revealBg and
 * remove detect when a delayed hide or an animation end arrives later.
 */
package com.renlabex.app.android.view.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlabex.app.android.R;

public class CreateMediaHolder$$ViewBinder<T extends CreateMediaHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id here is required: if the source lacks one, findRequiredView fails and the description
   * string names the missing field or method.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_view, "field 'imageView'");
    target.imageView = finder.<ImageView>castView(view, R.id.image_view, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.reveal, "field 'revealBg'");
    target.revealBg = view;
    view = finder.findRequiredView(source, R.id.remove, "field 'remove'");
    target.remove = view;
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onRemove'");
    target.button = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not post two
    // removals.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onRemove();
      }
    });
    view = finder.findRequiredView(source, R.id.button_chrome, "field 'chrome'");
    target.chrome = view;
    view = finder.findRequiredView(source, R.id.button_reveal, "field 'buttonReveal' and method 'onRevealRemove'");
    target.buttonReveal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onRevealRemove();
      }
    });
    view = finder.findRequiredView(source, R.id.video_icon, "field 'videoIcon'");
    target.videoIcon = view;
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.revealBg = null;
    target.remove = null;
    target.button = null;
    target.chrome = null;
    target.buttonReveal = null;
    target.videoIcon = null;
  }
}
