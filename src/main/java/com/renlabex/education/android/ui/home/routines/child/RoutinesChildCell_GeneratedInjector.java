/*
 * Declares the hook through which a component injects fields into a RoutinesChildCell.
 */
package com.renlabex.education.android.ui.home.routines.child;

public interface RoutinesChildCell_GeneratedInjector {
  void injectRoutinesChildCell(RoutinesChildCell routinesChildCell);
}
