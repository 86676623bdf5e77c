package com.renlabex.education.android.data.service.feature.classroom.select

import javax.inject.Qualifier

/**
 * Injection annotation for marking a filtered select classroom service to be used by the Centre Community feature.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class CentreCommunityPostFilteredSelectClassroomService
