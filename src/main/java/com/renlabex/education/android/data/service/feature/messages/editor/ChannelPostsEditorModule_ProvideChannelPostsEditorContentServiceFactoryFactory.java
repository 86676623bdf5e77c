/*
 * Supplies a ChannelPostsEditorContentService.Factory by delegating to ChannelPostsEditorModule.
 * The constructor or create stores the module and four providers. Each get() asks every provider
 * for a value and passes the context, session service, HTML parser and background scheduler to the
 * module's provides method. The static provide method does that last step on its own and rejects a
 * null result, so a caller that already holds the dependencies can skip the providers.
 */
package com.renlabex.education.android.data.service.feature.messages.editor;

import android.content.Context;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.html.HtmlParser;
import com.renlabex.education.android.data.service.feature.messages.editor.content.ChannelPostsEditorContentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class ChannelPostsEditorModule_ProvideChannelPostsEditorContentServiceFactoryFactory implements Factory<ChannelPostsEditorContentService.Factory> {
  private final ChannelPostsEditorModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public ChannelPostsEditorModule_ProvideChannelPostsEditorContentServiceFactoryFactory(
      ChannelPostsEditorModule module, Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider, Provider<HtmlParser> htmlParserProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.htmlParserProvider = htmlParserProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public ChannelPostsEditorContentService.Factory get() {
    // Java evaluates arguments left to right, so the providers are queried in this fixed order on
    // every call. Nothing is cached here, so each call asks the module to build a factory again.
    return provideChannelPostsEditorContentServiceFactory(module, contextProvider.get(), sessionServiceProvider.get(), htmlParserProvider.get(), backgroundSchedulerProvider.get());
  }

  public static ChannelPostsEditorModule_ProvideChannelPostsEditorContentServiceFactoryFactory create(
      ChannelPostsEditorModule module, Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider, Provider<HtmlParser> htmlParserProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new ChannelPostsEditorModule_ProvideChannelPostsEditorContentServiceFactoryFactory(module, contextProvider, sessionServiceProvider, htmlParserProvider, backgroundSchedulerProvider);
  }

  public static ChannelPostsEditorContentService.Factory provideChannelPostsEditorContentServiceFactory(
      ChannelPostsEditorModule instance, Context context, SessionService sessionService,
      HtmlParser htmlParser, Scheduler backgroundScheduler) {
    // If the module method returns null, this throws a NullPointerException instead of passing
    // null on to the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideChannelPostsEditorContentServiceFactory(context, sessionService, htmlParser, backgroundScheduler));
  }
}
