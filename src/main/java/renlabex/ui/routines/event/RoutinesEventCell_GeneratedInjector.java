/*
 * Declares the one method that injects a RoutinesEventCell's fields in place.
 */
package renlabex.ui.routines.event;

public interface RoutinesEventCell_GeneratedInjector {
  void injectRoutinesEventCell(RoutinesEventCell routinesEventCell);
}
