/*
 * Declares the hook a component implements to inject a CircleImageView's fields.
 */
package com.renlabex.common.android.ui;

public interface CircleImageView_GeneratedInjector {
  public void injectCircleImageView(CircleImageView circleImageView);
}
