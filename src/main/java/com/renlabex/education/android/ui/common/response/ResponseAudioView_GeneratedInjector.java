/*
 * Declares one method that performs member injection on a given ResponseAudioView.
 */
package com.renlabex.education.android.ui.common.response;

public interface ResponseAudioView_GeneratedInjector {
  void injectResponseAudioView(ResponseAudioView responseAudioView);
}
