/*
 * Declares the hook a component uses to inject dependencies into a HomeContextFragment.
 */
package com.renlabex.education.android.ui.home.context;

public interface HomeContextFragment_GeneratedInjector {
  void injectHomeContextFragment(HomeContextFragment fragment);
}
