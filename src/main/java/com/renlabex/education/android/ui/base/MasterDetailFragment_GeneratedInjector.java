/*
 * Declares one method that performs member injection on a given MasterDetailFragment.
 */
package com.renlabex.education.android.ui.base;

public interface MasterDetailFragment_GeneratedInjector {
  void injectMasterDetailFragment(MasterDetailFragment masterDetailFragment);
}
