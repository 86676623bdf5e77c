/*
 * Declares the hook a component uses to inject dependencies into a HomeContextSkeletonView.
 */
package com.renlabex.education.android.ui.home.context;

public interface HomeContextSkeletonView_GeneratedInjector {
  void injectHomeContextSkeletonView(HomeContextSkeletonView view);
}
