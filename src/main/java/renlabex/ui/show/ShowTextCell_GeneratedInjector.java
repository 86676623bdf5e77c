/*
 * Declares the entry point through which a component injects a ShowTextCell.
 */
package renlabex.ui.show;

public interface ShowTextCell_GeneratedInjector {
  void injectShowTextCell(ShowTextCell cell);
}
