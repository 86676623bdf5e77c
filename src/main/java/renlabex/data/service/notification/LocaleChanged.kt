/*
 * Dagger qualifier annotation, kept in the binary, for marking locale change bindings.
 */
package renlabex.data.service.notification

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class LocaleChanged
