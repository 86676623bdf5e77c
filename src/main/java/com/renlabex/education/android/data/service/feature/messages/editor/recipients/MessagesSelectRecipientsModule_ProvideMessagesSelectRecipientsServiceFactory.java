/*
 * Supplies MessagesSelectRecipientsService.Factory by taking an Android Context, a session
 * service, an HtmlParser and a background scheduler from their providers and handing them to the
 * module. The constructor and create() only store the module and the providers, and the real work
 * happens in get(). get() goes through the static provideMessagesSelectRecipientsService, so the
 * module method is reached the same way whether the caller has providers or plain values.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.recipients;

import android.content.Context;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.html.HtmlParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class MessagesSelectRecipientsModule_ProvideMessagesSelectRecipientsServiceFactory implements Factory<MessagesSelectRecipientsService.Factory> {
  private final MessagesSelectRecipientsModule module;

  /**
   * This provider is not called until get() runs, so a Context need not be available when this
   * object is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public MessagesSelectRecipientsModule_ProvideMessagesSelectRecipientsServiceFactory(
      MessagesSelectRecipientsModule module, Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider, Provider<HtmlParser> htmlParserProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.htmlParserProvider = htmlParserProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public MessagesSelectRecipientsService.Factory get() {
    // Each call repeats all four provider lookups and the module call, so repeated calls return
    // whatever the module's method returns each time. This class keeps no instance of its own.
    return provideMessagesSelectRecipientsService(module, contextProvider.get(), sessionServiceProvider.get(), htmlParserProvider.get(), backgroundSchedulerProvider.get());
  }

  public static MessagesSelectRecipientsModule_ProvideMessagesSelectRecipientsServiceFactory create(
      MessagesSelectRecipientsModule module, Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider, Provider<HtmlParser> htmlParserProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new MessagesSelectRecipientsModule_ProvideMessagesSelectRecipientsServiceFactory(module, contextProvider, sessionServiceProvider, htmlParserProvider, backgroundSchedulerProvider);
  }

  public static MessagesSelectRecipientsService.Factory provideMessagesSelectRecipientsService(
      MessagesSelectRecipientsModule instance, Context context, SessionService sessionService,
      HtmlParser htmlParser, Scheduler backgroundScheduler) {
    // A null from the module ends here in a NullPointerException instead of reaching the injection
    // site.
    return Preconditions.checkNotNullFromProvides(instance.provideMessagesSelectRecipientsService(context, sessionService, htmlParser, backgroundScheduler));
  }
}
