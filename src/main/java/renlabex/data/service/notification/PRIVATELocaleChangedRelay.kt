/*
 * Dagger qualifier annotation, kept in class files but not visible through runtime reflection.
 */
package renlabex.data.service.notification

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class PRIVATELocaleChangedRelay
