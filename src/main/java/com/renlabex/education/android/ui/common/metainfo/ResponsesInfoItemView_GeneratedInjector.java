/*
 * Declares one method that performs member injection on a given ResponsesInfoItemView.
 */
package com.renlabex.education.android.ui.common.metainfo;

public interface ResponsesInfoItemView_GeneratedInjector {
  void injectResponsesInfoItemView(ResponsesInfoItemView responsesInfoItemView);
}
