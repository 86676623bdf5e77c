/*
 * Supplies a ChannelPostsSaveService.Factory built from an Android Context, a Gson instance and a
 * background Scheduler. get() resolves the three providers in declaration order and passes the
 * results to SessionModule.Companion.provideChannelPostsSaveServiceFactory. The static provide
 * method can also be called with values already in hand, and either path rejects a null result.
 */
package renlabex.di.data;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.feature.messages.editor.save.ChannelPostsSaveService;

public final class SessionModule_Companion_ProvideChannelPostsSaveServiceFactoryFactory implements Factory<ChannelPostsSaveService.Factory> {
  /**
   * Kept as a provider rather than a Context value, so the Context is looked up at each get() and
   * not when the factory is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public SessionModule_Companion_ProvideChannelPostsSaveServiceFactoryFactory(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public ChannelPostsSaveService.Factory get() {
    // The arguments are evaluated as context, gson, scheduler; if one provider throws, the later
    // ones are not asked and the module method does not run.
    return provideChannelPostsSaveServiceFactory(contextProvider.get(), gsonProvider.get(), backgroundSchedulerProvider.get());
  }

  public static SessionModule_Companion_ProvideChannelPostsSaveServiceFactoryFactory create(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new SessionModule_Companion_ProvideChannelPostsSaveServiceFactoryFactory(contextProvider, gsonProvider, backgroundSchedulerProvider);
  }

  public static ChannelPostsSaveService.Factory provideChannelPostsSaveServiceFactory(
      Context context, Gson gson, Scheduler backgroundScheduler) {
    // Wrapping the module call in checkNotNullFromProvides turns a null return into a
    // NullPointerException at this point instead of a later failure in the caller.
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion.provideChannelPostsSaveServiceFactory(context, gson, backgroundScheduler));
  }
}
