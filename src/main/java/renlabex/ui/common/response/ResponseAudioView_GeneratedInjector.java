/*
 * Declares the one method through which a ResponseAudioView receives its injected dependencies.
 */
package renlabex.ui.common.response;

public interface ResponseAudioView_GeneratedInjector {
    void injectResponseAudioView(ResponseAudioView responseAudioView);
}
