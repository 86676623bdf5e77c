/*
 * Supplies the SessionRegistrar from SessionModule.Companion, which needs no inputs. The factory
 * therefore has no state, and one shared instance serves every caller.
 */
package com.renlabex.education.android.di.data;

import com.renlabex.common.android.data.session.SessionRegistrar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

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
   * The holder class is initialised only on first access from create(). The JVM does this once and
   * thread-safely, so creation is lazy and needs no locking.
   */
  private static final class InstanceHolder {
    private static final SessionModule_Companion_ProvideSessionRegistrarFactory INSTANCE = new SessionModule_Companion_ProvideSessionRegistrarFactory();
  }
}
