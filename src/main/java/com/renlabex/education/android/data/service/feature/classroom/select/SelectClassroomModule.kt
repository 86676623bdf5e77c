/*
 * Builds Dagger factories that create classroom selection services: one bound under the
 * PermissiveSelectClassroomService qualifier with the Permissive mode, and one unqualified with
 * the CentreCommunityPostPermission mode. Each create call makes a new SelectClassroomServiceImpl
 * and a new centre filter service, and gives both the same mode. The centre filter starts from the
 * centre of the passed classroom, or from no centre when no classroom is passed. The session
 * service and background scheduler are shared by the classroom service and its centre filter.
 */
package com.renlabex.education.android.data.service.feature.classroom.select

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.education.android.data.service.centre.CentreInformationService
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Scheduler

@Module
class SelectClassroomModule {

    @Provides
    @PermissiveSelectClassroomService
    fun providePermissiveSelectClassroomService(
        centreInformationServiceFactory: CentreInformationService.Factory,
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): SelectClassroomService.Factory {
        return object : SelectClassroomService.Factory {
            /**
             * Passing null starts the service with no selection and gives the centre filter a null
             * centre descriptor, because both the classroom and its centreId are read through ?.
             * calls.
             */
            override fun create(selectedClassroomDescriptor: ClassroomDescriptor?): SelectClassroomService {
                return SelectClassroomServiceImpl(
                    SelectClassroomMode.Permissive,
                    selectedClassroomDescriptor,
                    centreInformationServiceFactory,
                    sessionService,
                    provideCentreService(
                        SelectClassroomMode.Permissive,
                        selectedClassroomDescriptor?.centreId?.let(::CentreDescriptor),
                        sessionService,
                        backgroundScheduler
                    ),
                    backgroundScheduler
                )
            }
        }
    }

    /**
     * Without a qualifier, this is the binding Dagger uses wherever SelectClassroomService.Factory
     * is injected without the PermissiveSelectClassroomService qualifier.
     */
    @Provides
    fun provideCentreCommunityPostFilteredSelectClassroomService(
        centreInformationServiceFactory: CentreInformationService.Factory,
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): SelectClassroomService.Factory {
        return object : SelectClassroomService.Factory {
            override fun create(selectedClassroomDescriptor: ClassroomDescriptor?): SelectClassroomService {
                return SelectClassroomServiceImpl(
                    SelectClassroomMode.CentreCommunityPostPermission,
                    selectedClassroomDescriptor,
                    centreInformationServiceFactory,
                    sessionService,
                    provideCentreService(
                        SelectClassroomMode.CentreCommunityPostPermission,
                        selectedClassroomDescriptor?.centreId?.let(::CentreDescriptor),
                        sessionService,
                        backgroundScheduler
                    ),
                    backgroundScheduler
                )
            }
        }
    }

    /**
     * Plain helper, not a Dagger provider; each factory calls it with its own mode, so the filter
     * and the classroom service it goes with use the same mode.
     */
    internal fun provideCentreService(
        mode: SelectClassroomMode,
        selectedCentreDescriptor: CentreDescriptor?,
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): SelectClassroomCentreFilterService {
        return SelectClassroomCentreFilterServiceImpl(
            mode,
            selectedCentreDescriptor,
            sessionService,
            backgroundScheduler
        )
    }
}
