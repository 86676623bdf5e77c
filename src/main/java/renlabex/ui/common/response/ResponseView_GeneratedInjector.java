/*
 * Declares the one method through which a ResponseView receives its injected dependencies.
 */
package renlabex.ui.common.response;

public interface ResponseView_GeneratedInjector {
    void injectResponseView(ResponseView unsafeCast);
}
