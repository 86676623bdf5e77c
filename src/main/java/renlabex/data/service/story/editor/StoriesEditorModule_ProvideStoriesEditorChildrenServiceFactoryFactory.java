/*
 * Exposes a StoriesEditorChildrenService.Factory by handing StoriesEditorModule a
 * StoriesEditorSelectChildrenServiceImpl.Factory, so the interface-level factory type is obtained
 * from the implementation's factory. Only the module and the provider of that implementation
 * factory are stored. get() fetches the implementation factory and passes it to the static provide
 * method, which calls the module and rejects null.
 */
package renlabex.data.service.story.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.service.story.editor.child.StoriesEditorChildrenService;
import renlabex.data.service.story.editor.child.StoriesEditorSelectChildrenServiceImpl;

public final class StoriesEditorModule_ProvideStoriesEditorChildrenServiceFactoryFactory implements Factory<StoriesEditorChildrenService.Factory> {
  private final StoriesEditorModule module;

  /**
   * Supplies the implementation-side factory; it is asked only when get() runs, not at
   * construction.
   */
  private final Provider<StoriesEditorSelectChildrenServiceImpl.Factory> storiesEditorSelectChildrenServiceFactoryProvider;

  public StoriesEditorModule_ProvideStoriesEditorChildrenServiceFactoryFactory(
      StoriesEditorModule module,
      Provider<StoriesEditorSelectChildrenServiceImpl.Factory> storiesEditorSelectChildrenServiceFactoryProvider) {
    this.module = module;
    this.storiesEditorSelectChildrenServiceFactoryProvider = storiesEditorSelectChildrenServiceFactoryProvider;
  }

  @Override
  public StoriesEditorChildrenService.Factory get() {
    return provideStoriesEditorChildrenServiceFactory(module, storiesEditorSelectChildrenServiceFactoryProvider.get());
  }

  public static StoriesEditorModule_ProvideStoriesEditorChildrenServiceFactoryFactory create(
      StoriesEditorModule module,
      Provider<StoriesEditorSelectChildrenServiceImpl.Factory> storiesEditorSelectChildrenServiceFactoryProvider) {
    return new StoriesEditorModule_ProvideStoriesEditorChildrenServiceFactoryFactory(module, storiesEditorSelectChildrenServiceFactoryProvider);
  }

  /**
   * The module receives the Impl factory and must return a non-null
   * StoriesEditorChildrenService.Factory; otherwise checkNotNullFromProvides throws
   * NullPointerException.
   */
  public static StoriesEditorChildrenService.Factory provideStoriesEditorChildrenServiceFactory(
      StoriesEditorModule instance,
      StoriesEditorSelectChildrenServiceImpl.Factory storiesEditorSelectChildrenServiceFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorChildrenServiceFactory(storiesEditorSelectChildrenServiceFactory));
  }
}
