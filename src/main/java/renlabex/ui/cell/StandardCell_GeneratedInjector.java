/*
 * Declares the call a component exposes to inject a StandardCell.
 */
package renlabex.ui.cell;

public interface StandardCell_GeneratedInjector {
  void injectStandardCell(StandardCell unsafeIntroduced);
}
