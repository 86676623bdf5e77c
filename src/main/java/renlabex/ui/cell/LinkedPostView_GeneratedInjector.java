/*
 * Declares the call a component exposes to inject a LinkedPostView.
 */
package renlabex.ui.cell;

public interface LinkedPostView_GeneratedInjector {
  void injectLinkedPostView(LinkedPostView unsafeIntroduced);
}
