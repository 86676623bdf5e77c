/*
 * Supplies KeyModule's boolean map entry through one shared factory instance. get boxes the result
 * of the static provide.
 */
package renlabex.ui.educatorselector;

import dagger.internal.Factory;

public final class ChangeAuthorEducatorSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChangeAuthorEducatorSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // The nested holder class is initialized on the first create call, so the single instance is
    // made lazily and only once, under JVM class-initialization locking.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChangeAuthorEducatorSelectorViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ChangeAuthorEducatorSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChangeAuthorEducatorSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
