/*
 * Entry point that Hilt_LaunchActivity casts its component to in order to inject a LaunchActivity.
 */
package com.renlabex.education.android.ui.launch;

public interface LaunchActivity_GeneratedInjector {
  void injectLaunchActivity(LaunchActivity launchActivity);
}
