/*
 * Declares the one method that injects an ActivityStreamFragment's members.
 */
package com.renlabex.education.android.ui.activity;

public interface ActivityStreamFragment_GeneratedInjector {

  void injectActivityStreamFragment(ActivityStreamFragment activityStreamFragment);
}
