package com.renlabex.common.android.data.platform

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Qualifier for the stream of [BroadcastReceiver] events for:
 * - [Intent.ACTION_TIME_CHANGED]
 * - [Intent.ACTION_TIME_TICK]
 * - [Intent.ACTION_DATE_CHANGED]
 * - [Intent.ACTION_TIMEZONE_CHANGED]
 *
 * The main point here is to have a subscribe-able reference to time updates received by the app.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SignificantTimeChangeEvent
