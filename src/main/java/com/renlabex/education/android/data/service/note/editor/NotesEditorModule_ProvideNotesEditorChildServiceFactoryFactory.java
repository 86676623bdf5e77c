/*
 * Supplies a NotesEditorChildService.Factory built from a
 * NotesEditorSelectChildrenServiceImpl.Factory by
 * NotesEditorModule.provideNotesEditorChildServiceFactory. Unlike the other providers in this
 * package it takes neither a session service nor a scheduler. Its only input is the
 * select-children factory, so that binding must resolve for get() to succeed. A null result from
 * the module is rejected with a NullPointerException.
 */
package com.renlabex.education.android.data.service.note.editor;

import com.renlabex.education.android.data.service.note.editor.category.NotesEditorSelectChildrenServiceImpl;
import com.renlabex.education.android.data.service.note.editor.child.NotesEditorChildService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotesEditorModule_ProvideNotesEditorChildServiceFactoryFactory implements Factory<NotesEditorChildService.Factory> {
  private final NotesEditorModule module;

  // The declared type is NotesEditorSelectChildrenServiceImpl.Factory, so the graph must bind
  // exactly that type for this provider to be satisfied.
  private final Provider<NotesEditorSelectChildrenServiceImpl.Factory> notesEditorSelectChildServiceFactoryProvider;

  public NotesEditorModule_ProvideNotesEditorChildServiceFactoryFactory(
      NotesEditorModule module,
      Provider<NotesEditorSelectChildrenServiceImpl.Factory> notesEditorSelectChildServiceFactoryProvider) {
    this.module = module;
    this.notesEditorSelectChildServiceFactoryProvider = notesEditorSelectChildServiceFactoryProvider;
  }

  @Override
  public NotesEditorChildService.Factory get() {
    // One provider read followed by one module call, repeated on every request with no caching.
    return provideNotesEditorChildServiceFactory(module, notesEditorSelectChildServiceFactoryProvider.get());
  }

  public static NotesEditorModule_ProvideNotesEditorChildServiceFactoryFactory create(
      NotesEditorModule module,
      Provider<NotesEditorSelectChildrenServiceImpl.Factory> notesEditorSelectChildServiceFactoryProvider) {
    return new NotesEditorModule_ProvideNotesEditorChildServiceFactoryFactory(module, notesEditorSelectChildServiceFactoryProvider);
  }

  // Takes the select-children factory directly for callers that already have one.
  public static NotesEditorChildService.Factory provideNotesEditorChildServiceFactory(
      NotesEditorModule instance, NotesEditorSelectChildrenServiceImpl.Factory notesEditorSelectChildServiceFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotesEditorChildServiceFactory(notesEditorSelectChildServiceFactory));
  }
}
