/*
 * Entry point that Hilt_LoginActivity casts its component to for injecting a LoginActivity.
 */
package com.renlabex.education.android.ui.login;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
