/*
 * Declares the call a component exposes to inject an AvatarInformationView.
 */
package renlabex.ui.cell;

public interface AvatarInformationView_GeneratedInjector {
  void injectAvatarInformationView(AvatarInformationView unsafeIntroduced);
}
