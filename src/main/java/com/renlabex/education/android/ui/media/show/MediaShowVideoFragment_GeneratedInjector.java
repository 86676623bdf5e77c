/*
 * Contract for injecting a MediaShowVideoFragment from a component.
 */
package com.renlabex.education.android.ui.media.show;

public interface MediaShowVideoFragment_GeneratedInjector {
  void injectMediaShowVideoFragment(MediaShowVideoFragment mediaShowVideoFragment);
}
