/*
 * Provides one singleton PublishRelay under a private qualifier for the receiver to push into. The
 * same relay is exposed, typed only as Observable, under @LocaleChanged for consumers.
 */
package com.renlabex.education.android.data.service.notification

import com.jakewharton.rxrelay3.PublishRelay
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Observable
import javax.inject.Singleton

@Module class LocaleChangedModule {
    /**
     * A PublishRelay delivers only to current subscribers, so a change with no subscriber is lost.
     */
    @Singleton @Provides @PRIVATELocaleChangedRelay fun provideLocaleChangedRelay(): PublishRelay<Unit> =
        PublishRelay.create()

    @Singleton
    @Provides @LocaleChanged fun provideLocaleChangedObservable(@PRIVATELocaleChangedRelay localeChangedRelay: PublishRelay<Unit>): Observable<Unit> =
        localeChangedRelay
}
