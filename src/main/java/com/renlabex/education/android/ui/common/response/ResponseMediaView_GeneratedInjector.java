/*
 * Declares one method that performs member injection on a given ResponseMediaView.
 */
package com.renlabex.education.android.ui.common.response;

public interface ResponseMediaView_GeneratedInjector {
  void injectResponseMediaView(ResponseMediaView responseMediaView);
}
