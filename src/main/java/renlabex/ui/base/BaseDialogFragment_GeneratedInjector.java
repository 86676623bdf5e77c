/*
 * Declares the call a component exposes to inject a BaseDialogFragment.
 */
package renlabex.ui.base;

public interface BaseDialogFragment_GeneratedInjector {
  void injectBaseDialogFragment(BaseDialogFragment unsafeIntroduced);
}
