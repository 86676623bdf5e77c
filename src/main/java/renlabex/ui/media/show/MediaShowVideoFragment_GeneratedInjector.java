/*
 * Declares the component method that injects a MediaShowVideoFragment's fields.
 */
package renlabex.ui.media.show;

public interface MediaShowVideoFragment_GeneratedInjector {
  void injectMediaShowVideoFragment(MediaShowVideoFragment mediaShowVideoFragment);
}
