/*
 * Declares the single method through which a ShowTextCell receives its injected fields.
 */
package com.renlabex.education.android.ui.show;

public interface ShowTextCell_GeneratedInjector {
  void injectShowTextCell(ShowTextCell showTextCell);
}
