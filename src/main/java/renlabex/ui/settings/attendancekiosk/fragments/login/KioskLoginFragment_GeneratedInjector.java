/*
 * Declares the one method an injector calls to supply a KioskLoginFragment instance's
 * dependencies.
 */
package renlabex.ui.settings.attendancekiosk.fragments.login;

public interface KioskLoginFragment_GeneratedInjector {
  void injectKioskLoginFragment(KioskLoginFragment kioskLoginFragment);
}
