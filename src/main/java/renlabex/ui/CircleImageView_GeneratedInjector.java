/*
 * Declares the hook Hilt calls to inject members into a CircleImageView.
 */
package renlabex.ui;

public interface CircleImageView_GeneratedInjector {
  void injectCircleImageView(CircleImageView circleImageView);
}
