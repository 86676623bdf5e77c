/*
 * Supplies a RoutinesEventEditorContentService.Factory from
 * RoutinesEventEditorModule.provideRoutinesEventEditorContentServiceFactory. That method takes no
 * dependencies, so the class holds only the module and calls it on each get.
 */
package com.renlabex.education.android.data.service.feature.routines.editor;

import com.renlabex.education.android.data.service.feature.routines.editor.content.RoutinesEventEditorContentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoutinesEventEditorModule_ProvideRoutinesEventEditorContentServiceFactoryFactory implements Factory<RoutinesEventEditorContentService.Factory> {
  private final RoutinesEventEditorModule module;

  public RoutinesEventEditorModule_ProvideRoutinesEventEditorContentServiceFactoryFactory(
      RoutinesEventEditorModule module) {
    this.module = module;
  }

  @Override
  public RoutinesEventEditorContentService.Factory get() {
    // Delegates to the static method so the instance path and the static path share one null
    // check.
    return provideRoutinesEventEditorContentServiceFactory(module);
  }

  public static RoutinesEventEditorModule_ProvideRoutinesEventEditorContentServiceFactoryFactory create(
      RoutinesEventEditorModule module) {
    return new RoutinesEventEditorModule_ProvideRoutinesEventEditorContentServiceFactoryFactory(module);
  }

  public static RoutinesEventEditorContentService.Factory provideRoutinesEventEditorContentServiceFactory(
      RoutinesEventEditorModule module) {
    // The module's result is checked for null, and a NullPointerException is thrown if it is
    // missing, because this binding is not nullable.
    return Preconditions.checkNotNullFromProvides(module.provideRoutinesEventEditorContentServiceFactory());
  }
}
