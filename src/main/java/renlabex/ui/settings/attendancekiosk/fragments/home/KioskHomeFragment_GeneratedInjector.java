/*
 * Declares the one method that injects a KioskHomeFragment's fields in place.
 */
package renlabex.ui.settings.attendancekiosk.fragments.home;

public interface KioskHomeFragment_GeneratedInjector {
  void injectKioskHomeFragment(KioskHomeFragment kioskHomeFragment);
}
