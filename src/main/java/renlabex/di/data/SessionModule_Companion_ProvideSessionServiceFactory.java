/*
 * Supplies the SessionService by taking four dependencies from their providers and passing them to
 * SessionModule.Companion.provideSessionService: the secure store, the session registrar, a
 * Session.Factory and a SessionStore.Factory. The class holds only providers, so each get() asks
 * every provider again and calls the module method again. Whether that gives a new service or a
 * shared one depends on the providers and the module, not on this class. The static methods allow
 * construction and provisioning without an instance.
 */
package renlabex.di.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.persistence.secure.SecureStore;
import renlabex.data.persistence.sharedpreferences.SessionStore;
import renlabex.data.session.Session;
import renlabex.data.session.SessionRegistrar;
import renlabex.data.session.SessionService;

public final class SessionModule_Companion_ProvideSessionServiceFactory implements Factory<SessionService> {
  private final Provider<SecureStore> secureStoreProvider;

  private final Provider<SessionRegistrar> sessionRegistrarProvider;

  private final Provider<Session.Factory> sessionFactoryProvider;

  private final Provider<SessionStore.Factory> sessionStoreFactoryProvider;

  public SessionModule_Companion_ProvideSessionServiceFactory(
      Provider<SecureStore> secureStoreProvider,
      Provider<SessionRegistrar> sessionRegistrarProvider,
      Provider<Session.Factory> sessionFactoryProvider,
      Provider<SessionStore.Factory> sessionStoreFactoryProvider) {
    this.secureStoreProvider = secureStoreProvider;
    this.sessionRegistrarProvider = sessionRegistrarProvider;
    this.sessionFactoryProvider = sessionFactoryProvider;
    this.sessionStoreFactoryProvider = sessionStoreFactoryProvider;
  }

  @Override
  public SessionService get() {
    // Providers are asked in parameter order: secure store, registrar, session factory, then store
    // factory. An exception from any one of them stops the later ones from being asked.
    return provideSessionService(secureStoreProvider.get(), sessionRegistrarProvider.get(), sessionFactoryProvider.get(), sessionStoreFactoryProvider.get());
  }

  public static SessionModule_Companion_ProvideSessionServiceFactory create(
      Provider<SecureStore> secureStoreProvider,
      Provider<SessionRegistrar> sessionRegistrarProvider,
      Provider<Session.Factory> sessionFactoryProvider,
      Provider<SessionStore.Factory> sessionStoreFactoryProvider) {
    return new SessionModule_Companion_ProvideSessionServiceFactory(secureStoreProvider, sessionRegistrarProvider, sessionFactoryProvider, sessionStoreFactoryProvider);
  }

  public static SessionService provideSessionService(SecureStore secureStore,
      SessionRegistrar sessionRegistrar, Session.Factory sessionFactory,
      SessionStore.Factory sessionStoreFactory) {
    // If the module method returns null, checkNotNullFromProvides throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion.provideSessionService(secureStore, sessionRegistrar, sessionFactory, sessionStoreFactory));
  }
}
