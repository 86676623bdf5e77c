/*
 * Dagger qualifier for the public Observable<Unit> of locale-change events.
 */
package com.renlabex.education.android.data.service.notification

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier @Retention(AnnotationRetention.BINARY) annotation class LocaleChanged
