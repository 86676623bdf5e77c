package com.renlabex.common.android.data.analytics

import kotlin.annotation.AnnotationRetention

/**
 * Only called by implementation of analytics tracking on the core analytics tracker
 */
@Retention(AnnotationRetention.BINARY)
internal annotation class AnalyticsPrivate
