/*
 * Supplies a SessionRegistrar that SessionModule.Companion builds with no inputs, through one
 * shared factory instance.
 */
package renlabex.di.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import renlabex.data.session.SessionRegistrar;

public final class SessionModule_Companion_ProvideSessionRegistrarFactory implements Factory<SessionRegistrar> {
  @Override
  public SessionRegistrar get() {
    return provideSessionRegistrar();
  }

  public static SessionModule_Companion_ProvideSessionRegistrarFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SessionRegistrar provideSessionRegistrar() {
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion.provideSessionRegistrar());
  }

  /**
   * The JVM initializes this holder class when create() first reads it, so INSTANCE is built once
   * and every create() call returns the same factory.
   */
  private static final class InstanceHolder {
    static final SessionModule_Companion_ProvideSessionRegistrarFactory INSTANCE = new SessionModule_Companion_ProvideSessionRegistrarFactory();
  }
}
