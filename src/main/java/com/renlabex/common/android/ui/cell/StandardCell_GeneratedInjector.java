/*
 * Declares the hook a component implements to inject a StandardCell's fields.
 */
package com.renlabex.common.android.ui.cell;

public interface StandardCell_GeneratedInjector {
  void injectStandardCell(StandardCell standardCell);
}
