/*
 * Declares a dependency-injection qualifier, kept in compiled output but not visible through
 * reflection.
 */
package renlabex.data.service.feature.classroom.select

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class CentreCommunityPostFilteredSelectClassroomService
