/*
 * Supplies KeyModule's boolean as a Factory<Boolean>. get() boxes the value of the static
 * provide(), which forwards to KeyModule.provide() and so always yields true.
 */
package renlabex.ui.bottomsheet.addphoto;

import dagger.internal.Factory;

public final class AddPhotoBottomSheetViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {

  @Override
  public Boolean get() {
    return provide();
  }

  public static AddPhotoBottomSheetViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddPhotoBottomSheetViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The holder creates one shared stateless instance on its first use by create(), relying on JVM
   * class initialisation.
   */
  private static final class InstanceHolder {
    static final AddPhotoBottomSheetViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddPhotoBottomSheetViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
