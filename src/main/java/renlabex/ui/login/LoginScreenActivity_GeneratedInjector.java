/*
 * Contract that the activity's component fulfils to inject fields into a LoginScreenActivity.
 */
package renlabex.ui.login;

public interface LoginScreenActivity_GeneratedInjector {
  void injectLoginScreenActivity(LoginScreenActivity loginScreenActivity);
}
