/*
 * Declares the one method through which a ResponseMediaView receives its injected dependencies.
 */
package renlabex.ui.common.response;

public interface ResponseMediaView_GeneratedInjector {
    void injectResponseMediaView(ResponseMediaView responseMediaView);
}
