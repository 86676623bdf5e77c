package renlabex.ui.editor.valvoLia;

public final class ValvoLiaSearchViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
      // Keeps a reference to the keyed view model type.
      @SuppressWarnings("unused")
      static ValvoLiaSearchViewModelImpl keepFieldType;

      /**
       * Must match the fully qualified class name exactly, since the lazy key is resolved by this
       * string.
       */
      public static String lazyClassKeyName = "renlabex.ui.editor.valvoLia.ValvoLiaSearchViewModelImpl";
}
