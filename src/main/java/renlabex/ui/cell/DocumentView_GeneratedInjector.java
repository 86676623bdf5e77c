/*
 * Declares the call a component exposes to inject a DocumentView.
 */
package renlabex.ui.cell;

public interface DocumentView_GeneratedInjector {
  void injectDocumentView(DocumentView unsafeIntroduced);
}
