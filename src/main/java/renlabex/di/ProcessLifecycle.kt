/*
 * Dagger qualifier annotation, kept in class files but not visible at runtime.
 */
package renlabex.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ProcessLifecycle
