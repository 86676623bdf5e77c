/*
 * Declares the call a component exposes to inject a BaseActivity.
 */
package renlabex.ui.base;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity unsafeIntroduced);
}
