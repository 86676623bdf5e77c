/*
 * Binds the name text, email text and profile image views of an OverflowUserContainer by their
 * ids, and releases all three on unbind. Each view is required, so a missing id fails binding.
 * Each found view is cast to the type of its field.
 */
package com.renlabex.app.android.view;

import android.view.View;

import butterknife.ButterKnife;

import com.renlabex.app.android.R;

public class OverflowUserContainer$$ViewBinder<T extends OverflowUserContainer> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_email, "field 'userEmail'");
    target.userEmail = finder.castView(view, R.id.user_email, "field 'userEmail'");
    view = finder.findRequiredView(source, R.id.profile_image, "field 'userImage'");
    target.userImage = finder.castView(view, R.id.profile_image, "field 'userImage'");
  }

  @Override
  public void unbind(T target) {
    target.userName = null;
    target.userEmail = null;
    target.userImage = null;
  }
}
