/*
 * Declares one method that performs member injection on a given BaseActivity.
 */
package com.renlabex.education.android.ui.base;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
