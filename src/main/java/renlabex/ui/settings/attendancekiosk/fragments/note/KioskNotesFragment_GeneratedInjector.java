/*
 * Declares the one method an injector calls to supply a KioskNotesFragment instance's
 * dependencies.
 */
package renlabex.ui.settings.attendancekiosk.fragments.note;

public interface KioskNotesFragment_GeneratedInjector {
  void injectKioskNotesFragment(KioskNotesFragment kioskNotesFragment);
}
