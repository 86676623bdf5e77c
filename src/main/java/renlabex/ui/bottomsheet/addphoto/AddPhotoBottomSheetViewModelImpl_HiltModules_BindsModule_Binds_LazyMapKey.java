package renlabex.ui.bottomsheet.addphoto;

public final class AddPhotoBottomSheetViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the view model's fully qualified name, or the lazy key lookup will not match.
   */
  public static String lazyClassKeyName = "renlabex.ui.bottomsheet.addphoto.AddPhotoBottomSheetViewModelImpl";

  // Unused field that keeps a reference to the view model type.
  static AddPhotoBottomSheetViewModelImpl keepFieldType;
}
