/*
 * Declares the hook Hilt calls to inject members into an ActivityStreamFragment.
 */
package renlabex.ui.activity;

public interface ActivityStreamFragment_GeneratedInjector {
  void injectActivityStreamFragment(ActivityStreamFragment activityStreamFragment);
}
