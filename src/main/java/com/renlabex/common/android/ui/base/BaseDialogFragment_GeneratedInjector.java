/*
 * Declares the hook a component implements to inject a BaseDialogFragment's fields.
 */
package com.renlabex.common.android.ui.base;

public interface BaseDialogFragment_GeneratedInjector {
  void injectBaseDialogFragment(BaseDialogFragment baseDialogFragment);
}
