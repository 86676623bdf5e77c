/*
 * Dagger qualifier for the writable locale-change relay, kept apart from the @LocaleChanged
 * observable.
 */
package com.renlabex.education.android.data.service.notification

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier @Retention(AnnotationRetention.BINARY) annotation class PRIVATELocaleChangedRelay
