/*
 * Sets up the Dagger factories that build classroom-selection services, one per qualifier. A
 * factory's create call fixes a SelectClassroomMode and then builds a SelectClassroomServiceImpl.
 * It also builds the centre filter service it needs, passing the same mode, session service and
 * background scheduler to both. The filter gets a CentreDescriptor made from the preselected
 * classroom's centreId, or null if there is none.
 */
package renlabex.data.service.feature.classroom.select

import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Scheduler
import renlabex.data.service.centre.CentreInformationService
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.session.SessionService

/**
 * The two provider methods differ only in the mode they hand down; the construction code is
 * otherwise the same.
 */
@Module
class SelectClassroomModule {

    /**
     * Callers pick this factory through the PermissiveSelectClassroomService qualifier, since both
     * providers return the same Factory type.
     */
    @Provides
    @PermissiveSelectClassroomService
    fun providePermissiveSelectClassroomService(
        centreInformationServiceFactory: CentreInformationService.Factory,
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): SelectClassroomService.Factory {
        // Each create call builds a new service, so every caller gets its own instance and none is
        // shared.
        return object : SelectClassroomService.Factory {
            override fun create(selectedClassroomDescriptor: ClassroomDescriptor?): SelectClassroomService {
                // The mode sits in a local so that the main service and its centre filter get the
                // same value; if only one were changed, the two could disagree.
                val selectClassroomMode = SelectClassroomMode.Permissive
                return SelectClassroomServiceImpl(
                    selectClassroomMode,
                    selectedClassroomDescriptor,
                    centreInformationServiceFactory,
                    sessionService,
                    provideCentreService(
                        selectClassroomMode,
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
     * This builds the same way as the permissive factory, but with the community-post permission
     * mode.
     */
    @Provides
    @CentreCommunityPostFilteredSelectClassroomService
    fun provideCentreCommunityPostFilteredSelectClassroomService(
        centreInformationServiceFactory: CentreInformationService.Factory,
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): SelectClassroomService.Factory {
        return object : SelectClassroomService.Factory {
            override fun create(selectedClassroomDescriptor: ClassroomDescriptor?): SelectClassroomService {
                val selectClassroomMode = SelectClassroomMode.CentreCommunityPostPermission
                return SelectClassroomServiceImpl(
                    selectClassroomMode,
                    selectedClassroomDescriptor,
                    centreInformationServiceFactory,
                    sessionService,
                    provideCentreService(
                        selectClassroomMode,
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
     * The descriptor is null when no classroom is preselected or when that classroom has no
     * centreId.
     */
    private fun provideCentreService(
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
