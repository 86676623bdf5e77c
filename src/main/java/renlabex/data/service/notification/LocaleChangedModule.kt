/*
 * Provides one app-wide relay for locale change events, plus the same instance exposed as a
 * read-only Observable for consumers that should not emit.
 */
package renlabex.data.service.notification

import com.jakewharton.rxrelay3.PublishRelay
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Observable
import javax.inject.Singleton

@Module
class LocaleChangedModule {
    @Provides
    @Singleton
    fun provideLocaleChangedRelay(): PublishRelay<Unit> {
        return PublishRelay.create()
    }

    @Provides
    @Singleton
    fun provideLocaleChangedObservable(
        localeChangedRelay: PublishRelay<Unit>,
    ): Observable<Unit> = localeChangedRelay
}
