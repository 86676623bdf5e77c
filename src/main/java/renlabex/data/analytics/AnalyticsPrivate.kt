package renlabex.data.analytics

/**
 * Represents things that should not be revealed outside of the Analytics Data component.
 */
@Retention(AnnotationRetention.BINARY)
annotation class AnalyticsPrivate
