/*
 * Single-method contract for injecting a LoginFragment's members from a component.
 */
package com.renlabex.education.android.ui.login;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
