package com.renlabex.education.android.data.service.feature.classroom.select

import javax.inject.Qualifier

/**
 * An injection annotation for the permissive [SelectClassroomService] implementation.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class PermissiveSelectClassroomService
