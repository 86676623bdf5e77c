/*
 * Declares the one method through which a ResponsesInfoItemView receives its injected
 * dependencies.
 */
package renlabex.ui.common.metainfo;

public interface ResponsesInfoItemView_GeneratedInjector {
    void injectResponsesInfoItemView(ResponsesInfoItemView unsafeCast);
}
