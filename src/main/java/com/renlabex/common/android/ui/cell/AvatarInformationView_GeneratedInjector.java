/*
 * Declares the hook a component implements to inject an AvatarInformationView's fields.
 */
package com.renlabex.common.android.ui.cell;

public interface AvatarInformationView_GeneratedInjector {
  public void injectAvatarInformationView(AvatarInformationView avatarInformationView);
}
