/*
 * Declares the call a component exposes to inject a BaseFragment.
 */
package renlabex.ui.base;

public interface BaseFragment_GeneratedInjector {
  void injectBaseFragment(BaseFragment unsafeIntroduced);
}
