/*
 * Wraps the KeyModule flag for AddPhotoBottomSheetViewModelImpl as a Factory. get and provide both
 * delegate to KeyModule.provide, and create returns a single shared instance because the factory
 * has no state.
 */
package com.renlabex.common.android.ui.bottomsheet.addphoto;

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

  private static final class InstanceHolder {
    /**
     * Loading of the holder class is lazy, so this instance is built on the first call to create.
     */
    private static final AddPhotoBottomSheetViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddPhotoBottomSheetViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
