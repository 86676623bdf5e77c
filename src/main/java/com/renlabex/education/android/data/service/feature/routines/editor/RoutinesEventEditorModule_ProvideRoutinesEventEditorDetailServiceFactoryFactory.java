/*
 * Supplies a RoutinesEventEditorDetailService.Factory from
 * RoutinesEventEditorModule.provideRoutinesEventEditorDetailServiceFactory. That method needs no
 * injected arguments, so the instance holds only the module.
 */
package com.renlabex.education.android.data.service.feature.routines.editor;

import com.renlabex.education.android.data.service.feature.routines.editor.detail.RoutinesEventEditorDetailService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoutinesEventEditorModule_ProvideRoutinesEventEditorDetailServiceFactoryFactory implements Factory<RoutinesEventEditorDetailService.Factory> {
  private final RoutinesEventEditorModule module;

  public RoutinesEventEditorModule_ProvideRoutinesEventEditorDetailServiceFactoryFactory(
      RoutinesEventEditorModule module) {
    this.module = module;
  }

  @Override
  public RoutinesEventEditorDetailService.Factory get() {
    // Each get makes a new module call through the static method; no result is cached here.
    return provideRoutinesEventEditorDetailServiceFactory(module);
  }

  public static RoutinesEventEditorModule_ProvideRoutinesEventEditorDetailServiceFactoryFactory create(
      RoutinesEventEditorModule module) {
    return new RoutinesEventEditorModule_ProvideRoutinesEventEditorDetailServiceFactoryFactory(module);
  }

  public static RoutinesEventEditorDetailService.Factory provideRoutinesEventEditorDetailServiceFactory(
      RoutinesEventEditorModule module) {
    // Guards the no-argument module method: a null return becomes a NullPointerException rather
    // than a returned value.
    return Preconditions.checkNotNullFromProvides(module.provideRoutinesEventEditorDetailServiceFactory());
  }
}
