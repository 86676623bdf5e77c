/*
 * Declares the hook a component implements to inject an ActivityCell's fields.
 */
package com.renlabex.common.android.ui.activity;

public interface ActivityCell_GeneratedInjector {
  void injectActivityCell(ActivityCell activityCell);
}
