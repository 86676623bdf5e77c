/*
 * Hands Dagger a NotesEditorChildService.Factory that NotesEditorModule builds on top of a
 * NotesEditorSelectChildrenServiceImpl.Factory, the same type the select-children factory class
 * supplies. It needs no session or scheduler of its own. get() resolves its single provider and
 * delegates to the static provideNotesEditorChildServiceFactory, which calls the module and
 * rejects a null result.
 */
package renlabex.data.service.note.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.service.note.editor.category.NotesEditorSelectChildrenServiceImpl;
import renlabex.data.service.note.editor.child.NotesEditorChildService;

public final class NotesEditorModule_ProvideNotesEditorChildServiceFactoryFactory implements Factory<NotesEditorChildService.Factory> {
  private final NotesEditorModule module;

  /**
   * Resolved on every get(), so the child factory receives whatever instance the provider yields
   * at that moment.
   */
  private final Provider<NotesEditorSelectChildrenServiceImpl.Factory> notesEditorSelectChildServiceFactoryProvider;

  public NotesEditorModule_ProvideNotesEditorChildServiceFactoryFactory(NotesEditorModule module,
      Provider<NotesEditorSelectChildrenServiceImpl.Factory> notesEditorSelectChildServiceFactoryProvider) {
    this.module = module;
    this.notesEditorSelectChildServiceFactoryProvider = notesEditorSelectChildServiceFactoryProvider;
  }

  @Override
  public NotesEditorChildService.Factory get() {
    return provideNotesEditorChildServiceFactory(module, notesEditorSelectChildServiceFactoryProvider.get());
  }

  /**
   * Only stores the provider; the select-children factory is not obtained until get() runs.
   */
  public static NotesEditorModule_ProvideNotesEditorChildServiceFactoryFactory create(
      NotesEditorModule module,
      Provider<NotesEditorSelectChildrenServiceImpl.Factory> notesEditorSelectChildServiceFactoryProvider) {
    return new NotesEditorModule_ProvideNotesEditorChildServiceFactoryFactory(module, notesEditorSelectChildServiceFactoryProvider);
  }

  public static NotesEditorChildService.Factory provideNotesEditorChildServiceFactory(
      NotesEditorModule instance,
      NotesEditorSelectChildrenServiceImpl.Factory notesEditorSelectChildrenServiceFactory) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideNotesEditorChildServiceFactory(notesEditorSelectChildrenServiceFactory));
  }
}
