/*
 * Declares the hook a component implements to inject a BaseFragment's fields.
 */
package com.renlabex.common.android.ui.base;

public interface BaseFragment_GeneratedInjector {
  void injectBaseFragment(BaseFragment baseFragment);
}
