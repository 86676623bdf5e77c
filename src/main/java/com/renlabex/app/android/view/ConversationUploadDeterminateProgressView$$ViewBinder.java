/*
 * Finds the progress_text and progress_bar views from source and stores them in the target's
 * progressText and progressBar fields. findRequiredView throws if either view is missing. unbind
 * sets both fields back to null.
 */
package com.renlabex.app.android.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlabex.app.android.R;
import com.renlabex.app.android.view.animation.UploadProgressBar;

// Generated code from Butter Knife. Do not modify!
public class ConversationUploadDeterminateProgressView$$ViewBinder<T extends ConversationUploadDeterminateProgressView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_text, "field 'progressText'");
    target.progressText = finder.castView(view, R.id.progress_text, "field 'progressText'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  /**
   * After this, the target's null checks on progressText and progressBar take their skip paths.
   */
  @Override public void unbind(T target) {
    target.progressText = null;
    target.progressBar = null;
  }
}
