package renlabex.ui.editor.valvoLia;

public final class ValvoLiaSelectorViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
      // Keeps a reference to the keyed view model type.
      @SuppressWarnings("unused")
      static ValvoLiaSelectorViewModelImpl keepFieldType;

      /**
       * Must match the fully qualified class name exactly, since the lazy key is resolved by this
       * string.
       */
      public static String lazyClassKeyName = "renlabex.ui.editor.valvoLia.ValvoLiaSelectorViewModelImpl";
}
