/*
 * Adds a new UserAgentInterceptor to the Hilt set of Interceptors qualified as FullInterceptor.
 * Anything that injects that set receives it together with the set's other contributions.
 */
package renlabex.di.data

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import okhttp3.Interceptor
import renlabex.data.util.UserAgentInterceptor
import renlabex.di.data.network.FullInterceptor

@Module
@InstallIn(SingletonComponent::class)
class EducationNetworkModule {

    @Provides @IntoSet @FullInterceptor fun provideUserAgentInterceptor(): Interceptor =
        UserAgentInterceptor()
}
