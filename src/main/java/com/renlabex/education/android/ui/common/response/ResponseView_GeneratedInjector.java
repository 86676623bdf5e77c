/*
 * Declares one method that performs member injection on a given ResponseView.
 */
package com.renlabex.education.android.ui.common.response;

public interface ResponseView_GeneratedInjector {
  void injectResponseView(ResponseView responseView);
}
