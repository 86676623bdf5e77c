/*
 * Contract that the activity's component fulfils to inject fields into a LaunchActivity.
 */
package renlabex.ui.launch;

public interface LaunchActivity_GeneratedInjector {
  void injectLaunchActivity(LaunchActivity launchActivity);
}
