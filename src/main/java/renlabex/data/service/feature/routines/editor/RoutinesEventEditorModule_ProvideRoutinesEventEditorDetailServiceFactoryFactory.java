/*
 * Supplies a RoutinesEventEditorDetailService.Factory by calling
 * RoutinesEventEditorModule.provideRoutinesEventEditorDetailServiceFactory with no arguments. Each
 * get() calls the module again and rejects a null result.
 */
package renlabex.data.service.feature.routines.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import renlabex.data.service.feature.routines.editor.detail.RoutinesEventEditorDetailService;

public final class RoutinesEventEditorModule_ProvideRoutinesEventEditorDetailServiceFactoryFactory implements Factory<RoutinesEventEditorDetailService.Factory> {
  private final RoutinesEventEditorModule module;

  public RoutinesEventEditorModule_ProvideRoutinesEventEditorDetailServiceFactoryFactory(
      RoutinesEventEditorModule module) {
    this.module = module;
  }

  @Override
  public RoutinesEventEditorDetailService.Factory get() {
    // Has no provider inputs, so this is a single module call per get(), with nothing kept between
    // calls.
    return provideRoutinesEventEditorDetailServiceFactory(module);
  }

  public static RoutinesEventEditorModule_ProvideRoutinesEventEditorDetailServiceFactoryFactory create(
      RoutinesEventEditorModule module) {
    // Only wraps the module; nothing is built yet.
    return new RoutinesEventEditorModule_ProvideRoutinesEventEditorDetailServiceFactoryFactory(module);
  }

  public static RoutinesEventEditorDetailService.Factory provideRoutinesEventEditorDetailServiceFactory(
      RoutinesEventEditorModule instance) {
    // A null from the module is turned into a NullPointerException; any other value is returned as
    // is.
    return Preconditions.checkNotNullFromProvides(instance.provideRoutinesEventEditorDetailServiceFactory());
  }
}
