/*
 * Marker annotation kept in class files but not visible through runtime reflection.
 */
package com.renlabex.common.android.utility.json

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.BINARY)
annotation class SealedClassEnum
