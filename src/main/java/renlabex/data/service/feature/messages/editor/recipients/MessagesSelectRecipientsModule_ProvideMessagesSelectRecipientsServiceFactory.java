/*
 * Supplies a MessagesSelectRecipientsService.Factory by handing an Android Context, a session
 * service, an HtmlParser and a background scheduler to MessagesSelectRecipientsModule. The
 * constructor and create only store the module and the four providers; nothing is resolved until
 * get(). get() pulls each provider and forwards the values to the static
 * provideMessagesSelectRecipientsService. That method calls the module's method of the same name
 * and turns a null return into a NullPointerException.
 */
package renlabex.data.service.feature.messages.editor.recipients;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.html.HtmlParser;
import renlabex.data.session.SessionService;

public final class MessagesSelectRecipientsModule_ProvideMessagesSelectRecipientsServiceFactory implements Factory<MessagesSelectRecipientsService.Factory> {
  private final MessagesSelectRecipientsModule module;

  /**
   * Source of the Context passed first to the module; which Context it yields is decided by
   * whoever built this provider.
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
    // Makes four provider lookups per call, in parameter order: context, session service, parser,
    // scheduler. A provider that throws stops the call before the module is reached.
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
    return Preconditions.checkNotNullFromProvides(instance.provideMessagesSelectRecipientsService(context, sessionService, htmlParser, backgroundScheduler));
  }
}
