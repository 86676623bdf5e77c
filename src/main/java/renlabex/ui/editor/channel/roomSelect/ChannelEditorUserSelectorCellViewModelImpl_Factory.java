/*
 * Builds ChannelEditorUserSelectorCellViewModelImpl instances from six providers: a unique id, a
 * child selector control view model, a Context, an Observable of ChannelPostsEditorService, a
 * route callback and a tap callback. Each get call reads every provider once, in constructor
 * order, and hands the values to newInstance. The create and newInstance methods give the same two
 * entry points as the other factories here, wrapping providers or building from ready values.
 */
package renlabex.ui.editor.channel.roomSelect;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Observable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import renlabex.data.service.feature.messages.editor.ChannelPostsEditorService;
import renlabex.ui.editor.channel.ChannelEditorRoute;
import renlabex.ui.editor.common.ChildSelectorControlViewModel;

public final class ChannelEditorUserSelectorCellViewModelImpl_Factory implements Factory<ChannelEditorUserSelectorCellViewModelImpl> {
  private final Provider<String> uniqueIdProvider;

  private final Provider<ChildSelectorControlViewModel> userSelectorViewModelProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Observable<ChannelPostsEditorService>> editorServiceObservableProvider;

  /**
   * The wildcard lets any function whose parameter type is ChannelEditorRoute or a supertype of it
   * serve as the route callback.
   */
  private final Provider<Function1<? super ChannelEditorRoute, Unit>> routeProvider;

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
    // Nothing is cached, so each call yields a new view model, and the Observable passed on is
    // whatever its provider returns at that moment.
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

  /**
   * Parameter order mirrors the view model constructor; the two callbacks have different function
   * types, so mixing them up fails at compile time rather than at run time.
   */
  public static ChannelEditorUserSelectorCellViewModelImpl newInstance(String uniqueId,
      ChildSelectorControlViewModel userSelectorViewModel, Context context,
      Observable<ChannelPostsEditorService> editorServiceObservable,
      Function1<? super ChannelEditorRoute, Unit> route, Function0<Unit> tappedUserSelector) {
    return new ChannelEditorUserSelectorCellViewModelImpl(uniqueId, userSelectorViewModel, context, editorServiceObservable, route, tappedUserSelector);
  }
}
