/*
 * Supplies a RoutinesEventEditorChildrenService.Factory by passing a
 * RoutinesEventEditorSelectChildrenServiceImpl.Factory into
 * RoutinesEventEditorModule.provideRoutinesEventEditorChildrenServiceFactory. That input has the
 * same type the SelectChildren factory class in this package returns. Each get() resolves that one
 * provider, calls the module through the static method and rejects null; no result is cached.
 */
package renlabex.data.service.feature.routines.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.service.feature.routines.editor.child.RoutinesEventEditorChildrenService;
import renlabex.data.service.feature.routines.editor.child.RoutinesEventEditorSelectChildrenServiceImpl;

public final class RoutinesEventEditorModule_ProvideRoutinesEventEditorChildrenServiceFactoryFactory implements Factory<RoutinesEventEditorChildrenService.Factory> {
  private final RoutinesEventEditorModule module;

  /**
   * Provides the concrete select-children factory that the module turns into the
   * RoutinesEventEditorChildrenService.Factory this class returns.
   */
  private final Provider<RoutinesEventEditorSelectChildrenServiceImpl.Factory> routinesEventEditorSelectChildrenServiceFactoryProvider;

  public RoutinesEventEditorModule_ProvideRoutinesEventEditorChildrenServiceFactoryFactory(
      RoutinesEventEditorModule module,
      Provider<RoutinesEventEditorSelectChildrenServiceImpl.Factory> routinesEventEditorSelectChildrenServiceFactoryProvider) {
    this.module = module;
    this.routinesEventEditorSelectChildrenServiceFactoryProvider = routinesEventEditorSelectChildrenServiceFactoryProvider;
  }

  @Override
  public RoutinesEventEditorChildrenService.Factory get() {
    // The provider is resolved again on each call, so the module receives whatever instance that
    // provider currently yields.
    return provideRoutinesEventEditorChildrenServiceFactory(module, routinesEventEditorSelectChildrenServiceFactoryProvider.get());
  }

  public static RoutinesEventEditorModule_ProvideRoutinesEventEditorChildrenServiceFactoryFactory create(
      RoutinesEventEditorModule module,
      Provider<RoutinesEventEditorSelectChildrenServiceImpl.Factory> routinesEventEditorSelectChildrenServiceFactoryProvider) {
    // Stores the two references and nothing more; no provider is resolved at creation.
    return new RoutinesEventEditorModule_ProvideRoutinesEventEditorChildrenServiceFactoryFactory(module, routinesEventEditorSelectChildrenServiceFactoryProvider);
  }

  public static RoutinesEventEditorChildrenService.Factory provideRoutinesEventEditorChildrenServiceFactory(
      RoutinesEventEditorModule instance,
      RoutinesEventEditorSelectChildrenServiceImpl.Factory routinesEventEditorSelectChildrenServiceFactory) {
    // The module's result is returned unchanged, unless it is null, in which case a
    // NullPointerException is thrown.
    return Preconditions.checkNotNullFromProvides(instance.provideRoutinesEventEditorChildrenServiceFactory(routinesEventEditorSelectChildrenServiceFactory));
  }
}
