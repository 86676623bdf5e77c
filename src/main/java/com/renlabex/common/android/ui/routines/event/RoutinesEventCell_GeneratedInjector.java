/*
 * Declares the single method through which a RoutinesEventCell receives its injected fields.
 */
package com.renlabex.common.android.ui.routines.event;

public interface RoutinesEventCell_GeneratedInjector {
  void injectRoutinesEventCell(RoutinesEventCell routinesEventCell);
}
