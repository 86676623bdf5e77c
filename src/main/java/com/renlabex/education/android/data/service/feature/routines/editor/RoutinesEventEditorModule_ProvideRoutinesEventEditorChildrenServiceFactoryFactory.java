/*
 * Supplies a RoutinesEventEditorChildrenService.Factory by passing a
 * RoutinesEventEditorSelectChildrenServiceImpl.Factory to
 * RoutinesEventEditorModule.provideRoutinesEventEditorChildrenServiceFactory. The input factory
 * comes from a provider resolved in get, so the graph must also bind that type.
 * RoutinesEventEditorModule_ProvideRoutinesEventEditorSelectChildrenServiceFactoryFactory supplies
 * it.
 */
package com.renlabex.education.android.data.service.feature.routines.editor;

import com.renlabex.education.android.data.service.feature.routines.editor.child.RoutinesEventEditorChildrenService;
import com.renlabex.education.android.data.service.feature.routines.editor.child.RoutinesEventEditorSelectChildrenServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoutinesEventEditorModule_ProvideRoutinesEventEditorChildrenServiceFactoryFactory implements Factory<RoutinesEventEditorChildrenService.Factory> {
  private final RoutinesEventEditorModule module;

  /**
   * Source of the select-children implementation factory; it is read once per get call and handed
   * to the module unchanged.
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
    // get holds no state of its own, so two calls make two module calls. Whether they yield the
    // same object depends on the module and on the provider.
    return provideRoutinesEventEditorChildrenServiceFactory(module, routinesEventEditorSelectChildrenServiceFactoryProvider.get());
  }

  public static RoutinesEventEditorModule_ProvideRoutinesEventEditorChildrenServiceFactoryFactory create(
      RoutinesEventEditorModule module,
      Provider<RoutinesEventEditorSelectChildrenServiceImpl.Factory> routinesEventEditorSelectChildrenServiceFactoryProvider) {
    return new RoutinesEventEditorModule_ProvideRoutinesEventEditorChildrenServiceFactoryFactory(module, routinesEventEditorSelectChildrenServiceFactoryProvider);
  }

  public static RoutinesEventEditorChildrenService.Factory provideRoutinesEventEditorChildrenServiceFactory(
      RoutinesEventEditorModule module,
      RoutinesEventEditorSelectChildrenServiceImpl.Factory routinesEventEditorSelectChildrenServiceFactory) {
    // A null from the module method raises NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.provideRoutinesEventEditorChildrenServiceFactory(routinesEventEditorSelectChildrenServiceFactory));
  }
}
