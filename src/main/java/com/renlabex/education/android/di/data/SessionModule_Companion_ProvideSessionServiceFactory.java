/*
 * Supplies the SessionService by combining a SecureStore, the SessionRegistrar, a Session.Factory
 * and a SessionStore.Factory. get() draws one value from each of the four providers in that order
 * and passes them to provideSessionService. That method delegates to SessionModule.Companion and
 * throws if the module returns null. The class keeps only the providers and builds nothing ahead
 * of time. The onboarding checkpoint and user service factories take a Provider<SessionService>,
 * the type this class offers, so it can sit beneath them in the graph.
 */
package com.renlabex.education.android.di.data;

import com.renlabex.common.android.data.persistence.secure.SecureStore;
import com.renlabex.common.android.data.persistence.sharedpreferences.SessionStore;
import com.renlabex.common.android.data.session.Session;
import com.renlabex.common.android.data.session.SessionRegistrar;
import com.renlabex.common.android.data.session.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_Companion_ProvideSessionServiceFactory implements Factory<SessionService> {
  private final Provider<SecureStore> secureStoreProvider;

  private final Provider<SessionRegistrar> sessionRegistrarProvider;

  private final Provider<Session.Factory> sessionFactoryProvider;

  private final Provider<SessionStore.Factory> sessionStoreFactoryProvider;

  public SessionModule_Companion_ProvideSessionServiceFactory(
      Provider<SecureStore> secureStoreProvider, Provider<SessionRegistrar> sessionRegistrarProvider,
      Provider<Session.Factory> sessionFactoryProvider,
      Provider<SessionStore.Factory> sessionStoreFactoryProvider) {
    this.secureStoreProvider = secureStoreProvider;
    this.sessionRegistrarProvider = sessionRegistrarProvider;
    this.sessionFactoryProvider = sessionFactoryProvider;
    this.sessionStoreFactoryProvider = sessionStoreFactoryProvider;
  }

  @Override
  public SessionService get() {
    // All four providers are invoked before the module method runs. An exception from any of them
    // stops the build before a SessionService exists.
    return provideSessionService(secureStoreProvider.get(), sessionRegistrarProvider.get(), sessionFactoryProvider.get(), sessionStoreFactoryProvider.get());
  }

  public static SessionModule_Companion_ProvideSessionServiceFactory create(
      Provider<SecureStore> secureStoreProvider, Provider<SessionRegistrar> sessionRegistrarProvider,
      Provider<Session.Factory> sessionFactoryProvider,
      Provider<SessionStore.Factory> sessionStoreFactoryProvider) {
    return new SessionModule_Companion_ProvideSessionServiceFactory(secureStoreProvider, sessionRegistrarProvider, sessionFactoryProvider, sessionStoreFactoryProvider);
  }

  public static SessionService provideSessionService(SecureStore secureStore,
      SessionRegistrar sessionRegistrar, Session.Factory sessionFactory,
      SessionStore.Factory sessionStoreFactory) {
    // Static path for callers holding all four values. The null check keeps a missing service from
    // propagating into everything that depends on SessionService.
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion.provideSessionService(secureStore, sessionRegistrar, sessionFactory, sessionStoreFactory));
  }
}
