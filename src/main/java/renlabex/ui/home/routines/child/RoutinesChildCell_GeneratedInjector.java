/*
 * Declares the one method through which a component injects a RoutinesChildCell's members.
 */
package renlabex.ui.home.routines.child;

public interface RoutinesChildCell_GeneratedInjector {
  void injectRoutinesChildCell(RoutinesChildCell routinesChildCell);
}
