/*
 * Declares the hook a component implements to inject a DocumentView's fields.
 */
package com.renlabex.common.android.ui.cell;

public interface DocumentView_GeneratedInjector {
  void injectDocumentView(DocumentView documentView);
}
