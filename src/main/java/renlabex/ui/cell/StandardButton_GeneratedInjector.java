/*
 * Declares the call a component exposes to inject a StandardButton.
 */
package renlabex.ui.cell;

public interface StandardButton_GeneratedInjector {
  void injectStandardButton(StandardButton unsafeIntroduced);
}
