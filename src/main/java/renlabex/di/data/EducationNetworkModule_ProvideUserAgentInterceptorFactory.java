/*
 * Supplies the OkHttp Interceptor produced by
 * EducationNetworkModule.provideUserAgentInterceptor(). Each get() calls the module again, so any
 * sharing of one interceptor instance has to come from the module or a caching wrapper.
 */
package renlabex.di.data;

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
    // A null interceptor is rejected here with an exception, so a client builder never receives a
    // null to add to its chain.
    return Preconditions.checkNotNullFromProvides(instance.provideUserAgentInterceptor());
  }
}
