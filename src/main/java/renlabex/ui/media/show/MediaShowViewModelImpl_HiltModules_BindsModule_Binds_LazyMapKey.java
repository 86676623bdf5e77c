/*
 * Holds the class name used as the BindsModule map key. keepFieldType keeps that class referenced.
 */
package renlabex.ui.media.show;

public final class MediaShowViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.media.show.MediaShowViewModelImpl";

  static MediaShowViewModelImpl keepFieldType;
}
