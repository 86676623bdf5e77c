/*
 * Supplies a RoutinesEventEditorContentService.Factory by calling
 * RoutinesEventEditorModule.provideRoutinesEventEditorContentServiceFactory, which takes no
 * arguments. Each get() calls the module again and throws if it returns null.
 */
package renlabex.data.service.feature.routines.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import renlabex.data.service.feature.routines.editor.content.RoutinesEventEditorContentService;

public final class RoutinesEventEditorModule_ProvideRoutinesEventEditorContentServiceFactoryFactory implements Factory<RoutinesEventEditorContentService.Factory> {
  private final RoutinesEventEditorModule module;

  public RoutinesEventEditorModule_ProvideRoutinesEventEditorContentServiceFactoryFactory(
      RoutinesEventEditorModule module) {
    this.module = module;
  }

  @Override
  public RoutinesEventEditorContentService.Factory get() {
    // With no dependencies, get() is just the module call; nothing is memoised between calls.
    return provideRoutinesEventEditorContentServiceFactory(module);
  }

  public static RoutinesEventEditorModule_ProvideRoutinesEventEditorContentServiceFactoryFactory create(
      RoutinesEventEditorModule module) {
    // Creation only keeps the module reference.
    return new RoutinesEventEditorModule_ProvideRoutinesEventEditorContentServiceFactoryFactory(module);
  }

  public static RoutinesEventEditorContentService.Factory provideRoutinesEventEditorContentServiceFactory(
      RoutinesEventEditorModule instance) {
    // The module's factory is returned as is, or a NullPointerException is thrown if the module
    // yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideRoutinesEventEditorContentServiceFactory());
  }
}
