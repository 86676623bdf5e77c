/*
 * Declares the hook a component implements to inject a StandardButton's fields.
 */
package com.renlabex.common.android.ui.cell;

public interface StandardButton_GeneratedInjector {
  void injectStandardButton(StandardButton standardButton);
}
