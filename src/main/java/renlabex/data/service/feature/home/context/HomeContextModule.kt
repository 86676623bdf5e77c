/*
 * Binds the educator home-context services as Dagger singletons. The classroom select and
 * classroom members services are built from the session service and a background scheduler. The
 * home context information service is built on top of both, so all three share one instance of
 * each.
 */
package renlabex.data.service.feature.home.context

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

import renlabex.R
import renlabex.data.service.feature.home.context.educators.ClassroomMembersService
import renlabex.data.service.feature.home.context.educators.ClassroomMembersServiceImpl
import renlabex.data.service.feature.home.context.educators.ClassroomSelectService
import renlabex.data.service.feature.home.context.educators.ClassroomSelectServiceImpl
import renlabex.data.service.feature.home.context.educators.HomeContextInformationService
import renlabex.data.service.feature.home.context.educators.HomeContextInformationServiceImpl
import renlabex.data.session.SessionService
import io.reactivex.rxjava3.core.Scheduler

@Module
class HomeContextModule {

    @Provides
    @Singleton
    fun provideHomeContextInformationService(
        sessionService: SessionService,
        classroomMembersService: ClassroomMembersService,
        classroomSelectService: ClassroomSelectService
    ): HomeContextInformationService {
        // HomeContextInformationServiceImpl takes the select service before the members service,
        // which is the reverse of this method's parameter order, so the arguments are passed
        // positionally in the constructor's order.
        return HomeContextInformationServiceImpl(
            sessionService,
            classroomSelectService,
            classroomMembersService
        )
    }

    @Provides
    @Singleton
    fun provideClassroomSelectService(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): ClassroomSelectService {
        return ClassroomSelectServiceImpl(
            sessionService,
            backgroundScheduler
        )
    }

    @Provides
    @Singleton
    fun provideClassroomMembersService(
        sessionService: SessionService,
        @ApplicationContext context: Context,
        backgroundScheduler: Scheduler
    ): ClassroomMembersService {
        // Only the members service receives the application context and this string resource id,
        // which it uses to label the preview of the all-children entry.
        return ClassroomMembersServiceImpl(
            context,
            sessionService,
            backgroundScheduler,
            R.string.home_context_all_children
        )
    }
}
