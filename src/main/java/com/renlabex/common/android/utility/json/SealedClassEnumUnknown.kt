/*
 * Runtime retention is needed because the serializer checks this annotation by reflection.
 */
package com.renlabex.common.android.utility.json

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
annotation class SealedClassEnumUnknown
