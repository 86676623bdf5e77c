/*
 * Declares the hook a component implements to inject a LinkedPostView's fields.
 */
package com.renlabex.common.android.ui.cell;

public interface LinkedPostView_GeneratedInjector {
  void injectLinkedPostView(LinkedPostView linkedPostView);
}
