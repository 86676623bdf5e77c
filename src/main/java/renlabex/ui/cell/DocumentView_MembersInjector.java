/*
 * Sets the viewDefaults field of an existing DocumentView. injectMembers fetches one ViewDefaults
 * from the held provider and passes it to the static setter.
 */
package renlabex.ui.cell;

import dagger.MembersInjector;
import dagger.internal.Provider;

import renlabex.ui.ViewDefaults;

public final class DocumentView_MembersInjector implements MembersInjector<DocumentView> {
  private final Provider<ViewDefaults> viewDefaultsProvider;

  public DocumentView_MembersInjector(Provider<ViewDefaults> viewDefaultsProvider) {
    this.viewDefaultsProvider = viewDefaultsProvider;
  }

  public static MembersInjector<DocumentView> create(
      Provider<ViewDefaults> viewDefaultsProvider) {
    return new DocumentView_MembersInjector(viewDefaultsProvider);
  }

  @Override
  public void injectMembers(DocumentView instance) {
    // The provider is queried on each injection, so a repeat injection may replace the field.
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  public static void injectViewDefaults(DocumentView instance, ViewDefaults viewDefaults) {
    instance.viewDefaults = viewDefaults;
  }
}
