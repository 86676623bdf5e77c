/*
 * Builds ChannelEditorUserSelectorCellViewModelImpl instances for Dagger from six providers: a
 * String id, a ChildSelectorControlViewModel, a Context, an Observable of
 * ChannelPostsEditorService, a callback taking a ChannelEditorRoute, and a no-argument callback.
 * The constructor stores the providers. get() takes one value from each provider, in that order,
 * and passes them to newInstance, which calls the cell view model's constructor. create and
 * newInstance are static shortcuts for building the factory or the cell directly.
 */
package com.renlabex.education.android.ui.editor.channel.roomSelect;

import android.content.Context;

import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorService;
import com.renlabex.education.android.ui.editor.channel.ChannelEditorRoute;
import com.renlabex.education.android.ui.editor.common.ChildSelectorControlViewModel;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Observable;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ChannelEditorUserSelectorCellViewModelImpl_Factory implements Factory<ChannelEditorUserSelectorCellViewModelImpl> {
  /**
   * This is a plain String with no qualifier, so whichever unqualified String the graph binds
   * becomes the cell's uniqueId.
   */
  private final Provider<String> uniqueIdProvider;

  private final Provider<ChildSelectorControlViewModel> userSelectorViewModelProvider;

  private final Provider<Context> contextProvider;

  /**
   * Supplies a stream of editor services rather than one service, so the cell receives the
   * Observable itself.
   */
  private final Provider<Observable<ChannelPostsEditorService>> editorServiceObservableProvider;

  /**
   * A Kotlin Function1 returning Unit, seen from Java. The wildcard lets a callback that accepts
   * any supertype of ChannelEditorRoute fit.
   */
  private final Provider<Function1<? super ChannelEditorRoute, Unit>> routeProvider;

  /**
   * A Kotlin no-argument callback returning Unit, passed to the cell as tappedUserSelector.
   */
  private final Provider<Function0<Unit>> tappedUserSelectorProvider;

  public ChannelEditorUserSelectorCellViewModelImpl_Factory(Provider<String> uniqueIdProvider,
      Provider<ChildSelectorControlViewModel> userSelectorViewModelProvider,
      Provider<Context> contextProvider,
      Provider<Observable<ChannelPostsEditorService>> editorServiceObservableProvider,
      Provider<Function1<? super ChannelEditorRoute, Unit>> routeProvider,
      Provider<Function0<Unit>> tappedUserSelectorProvider) {
    this.uniqueIdProvider = uniqueIdProvider;
    this.userSelectorViewModelProvider = userSelectorViewModelProvider;
    this.contextProvider = contextProvider;
    this.editorServiceObservableProvider = editorServiceObservableProvider;
    this.routeProvider = routeProvider;
    this.tappedUserSelectorProvider = tappedUserSelectorProvider;
  }

  @Override
  public ChannelEditorUserSelectorCellViewModelImpl get() {
    // Each call builds a new cell view model and queries all six providers again.
    return newInstance(uniqueIdProvider.get(), userSelectorViewModelProvider.get(), contextProvider.get(), editorServiceObservableProvider.get(), routeProvider.get(), tappedUserSelectorProvider.get());
  }

  public static ChannelEditorUserSelectorCellViewModelImpl_Factory create(
      Provider<String> uniqueIdProvider,
      Provider<ChildSelectorControlViewModel> userSelectorViewModelProvider,
      Provider<Context> contextProvider,
      Provider<Observable<ChannelPostsEditorService>> editorServiceObservableProvider,
      Provider<Function1<? super ChannelEditorRoute, Unit>> routeProvider,
      Provider<Function0<Unit>> tappedUserSelectorProvider) {
    return new ChannelEditorUserSelectorCellViewModelImpl_Factory(uniqueIdProvider, userSelectorViewModelProvider, contextProvider, editorServiceObservableProvider, routeProvider, tappedUserSelectorProvider);
  }

  public static ChannelEditorUserSelectorCellViewModelImpl newInstance(String uniqueId,
      ChildSelectorControlViewModel userSelectorViewModel, Context context,
      Observable<ChannelPostsEditorService> editorServiceObservable,
      Function1<? super ChannelEditorRoute, Unit> route, Function0<Unit> tappedUserSelector) {
    return new ChannelEditorUserSelectorCellViewModelImpl(uniqueId, userSelectorViewModel, context, editorServiceObservable, route, tappedUserSelector);
  }
}
