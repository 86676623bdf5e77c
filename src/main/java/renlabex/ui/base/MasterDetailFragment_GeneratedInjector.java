/*
 * Declares the call a component exposes to inject a MasterDetailFragment.
 */
package renlabex.ui.base;

public interface MasterDetailFragment_GeneratedInjector {
  void injectMasterDetailFragment(MasterDetailFragment unsafeIntroduced);
}
