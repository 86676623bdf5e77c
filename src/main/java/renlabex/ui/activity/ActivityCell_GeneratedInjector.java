/*
 * Declares the hook Hilt calls to inject members into an ActivityCell.
 */
package renlabex.ui.activity;

public interface ActivityCell_GeneratedInjector {
  void injectActivityCell(ActivityCell activityCell);
}
