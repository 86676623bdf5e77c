/*
 * Dagger factory that supplies the OkHttp Interceptor built by
 * EducationNetworkModule.provideUserAgentInterceptor. Both get and the static provider call the
 * module method, and a null result is rejected rather than injected.
 */
package com.renlabex.education.android.di.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class EducationNetworkModule_ProvideUserAgentInterceptorFactory implements Factory<Interceptor> {
  private final EducationNetworkModule module;

  public EducationNetworkModule_ProvideUserAgentInterceptorFactory(EducationNetworkModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideUserAgentInterceptor(module);
  }

  public static EducationNetworkModule_ProvideUserAgentInterceptorFactory create(
      EducationNetworkModule module) {
    return new EducationNetworkModule_ProvideUserAgentInterceptorFactory(module);
  }

  public static Interceptor provideUserAgentInterceptor(EducationNetworkModule instance) {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null interceptor.
    return Preconditions.checkNotNullFromProvides(instance.provideUserAgentInterceptor());
  }
}
