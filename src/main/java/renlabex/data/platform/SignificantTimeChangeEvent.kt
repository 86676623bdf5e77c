/*
 * Qualifier that marks the injected stream of clock and date change signals.
 */
package renlabex.data.platform

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SignificantTimeChangeEvent
