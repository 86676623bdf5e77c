/*
 * Wires the routines event editor into Dagger by providing one factory per service, each an
 * anonymous object that captures injected dependencies and builds the matching Impl when create is
 * called. The top-level editor factory takes an instance token, reads its type and hands the
 * sub-service factories, not built services, to RoutinesEventEditorServiceImpl. The detail,
 * content, date and children factories all take an information service that must already exist,
 * and the information factory builds one from a RoutinesEventEditorType. The children path nests
 * further: the same information service is passed to the select-children service and, through it,
 * to the classroom service.
 */
package com.renlabex.education.android.data.service.feature.routines.editor

import android.content.Context

import com.google.gson.Gson
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.di.WeakFactory
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.centre.CentreInformationService
import com.renlabex.education.android.data.service.feature.routines.editor.child.RoutinesEventEditorChildrenService
import com.renlabex.education.android.data.service.feature.routines.editor.child.RoutinesEventEditorChildrenServiceImpl
import com.renlabex.education.android.data.service.feature.routines.editor.child.RoutinesEventEditorSelectChildrenServiceImpl
import com.renlabex.education.android.data.service.feature.routines.editor.content.RoutinesEventEditorContentService
import com.renlabex.education.android.data.service.feature.routines.editor.content.RoutinesEventEditorContentServiceImpl
import com.renlabex.education.android.data.service.feature.routines.editor.date.RoutinesEventEditorDateService
import com.renlabex.education.android.data.service.feature.routines.editor.date.RoutinesEventEditorDateServiceImpl
import com.renlabex.education.android.data.service.feature.routines.editor.detail.RoutinesEventEditorDetailService
import com.renlabex.education.android.data.service.feature.routines.editor.detail.RoutinesEventEditorDetailServiceImpl
import com.renlabex.education.android.data.service.story.editor.child.EditorClassroomService

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Scheduler

/**
 * No provider here carries a scope annotation, so Dagger may call each one again for every
 * injection point and hand out a fresh factory object each time; Dagger does not share factory
 * objects across those injections.
 */
@Module
class RoutinesEventEditorModule {

    /**
     * The editor factory receives factories rather than built sub-services, so building them is
     * left to RoutinesEventEditorServiceImpl; informationServiceFactory is passed through
     * untouched.
     */
    @Provides
    fun provideRoutinesEventEditorServiceFactory(
        sessionService: SessionService,
        detailServiceFactory: RoutinesEventEditorDetailService.Factory,
        childrenServiceFactory: RoutinesEventEditorChildrenService.Factory,
        contentServiceFactory: RoutinesEventEditorContentService.Factory,
        dateServiceFactory: RoutinesEventEditorDateService.Factory,
        informationServiceFactory: RoutinesEventEditorInformationService.Factory,
    ): RoutinesEventEditorService.Factory =
        object :
            WeakFactory<RoutinesEventEditorInstanceToken, RoutinesEventEditorService>(),
            RoutinesEventEditorService.Factory {
            // create does not construct directly; it passes a builder lambda to the inherited
            // createOrResolve with the token as key, so WeakFactory decides whether a new
            // RoutinesEventEditorServiceImpl is built for that token.
            override fun create(instanceToken: RoutinesEventEditorInstanceToken): RoutinesEventEditorService {
                return createOrResolve(instanceToken) {
                    // Only the token's type is read here, but the whole token is the key, so two
                    // unequal tokens with the same type still reach createOrResolve as distinct
                    // keys.
                    return@createOrResolve RoutinesEventEditorServiceImpl(
                        type = instanceToken.type,
                        sessionService = sessionService,
                        detailServiceFactory = detailServiceFactory,
                        contentServiceFactory = contentServiceFactory,
                        childrenServiceFactory = childrenServiceFactory,
                        dateServiceFactory = dateServiceFactory,
                        informationServiceFactory = informationServiceFactory,
                    )
                }
            }
        }

    /**
     * The detail factory needs nothing from the graph; the information service given to create is
     * its only dependency.
     */
    @Provides
    fun provideRoutinesEventEditorDetailServiceFactory(): RoutinesEventEditorDetailService.Factory =
        object : RoutinesEventEditorDetailService.Factory {
            override fun create(
                informationService: RoutinesEventEditorInformationService,
            ): RoutinesEventEditorDetailService = RoutinesEventEditorDetailServiceImpl(
                informationService = informationService,
            )
        }

    /**
     * Like the detail factory, the content factory depends only on the information service the
     * caller passes in.
     */
    @Provides
    fun provideRoutinesEventEditorContentServiceFactory(): RoutinesEventEditorContentService.Factory =
        object : RoutinesEventEditorContentService.Factory {
            override fun create(
                informationService: RoutinesEventEditorInformationService,
            ): RoutinesEventEditorContentService = RoutinesEventEditorContentServiceImpl(
                informationService = informationService,
            )
        }

    /**
     * The date factory captures the session service and whichever unqualified Scheduler the graph
     * binds, and gives both to every date service it creates.
     */
    @Provides
    fun provideRoutinesEventEditorDateServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler,
    ): RoutinesEventEditorDateService.Factory =
        object : RoutinesEventEditorDateService.Factory {
            override fun create(
                informationService: RoutinesEventEditorInformationService,
            ): RoutinesEventEditorDateService = RoutinesEventEditorDateServiceImpl(
                sessionService = sessionService,
                informationService = informationService,
                backgroundScheduler = backgroundScheduler,
            )
        }

    /**
     * This is the only factory keyed by a RoutinesEventEditorType instead of an information
     * service, so the information service must be created first and then passed to the other
     * sub-service factories.
     */
    @Provides
    fun provideRoutinesEventEditorInformationServiceFactory(
        @ApplicationContext context: Context,
        sessionService: SessionService,
        htmlParser: HtmlParser,
        gson: Gson,
        centreInformationServiceFactory: CentreInformationService.Factory,
        backgroundScheduler: Scheduler,
    ): RoutinesEventEditorInformationService.Factory =
        object : RoutinesEventEditorInformationService.Factory {
            // Each call builds a new impl, so sub-services only share one information service if
            // the caller passes the same instance to each factory.
            override fun create(type: RoutinesEventEditorType): RoutinesEventEditorInformationService =
                RoutinesEventEditorInformationServiceImpl(
                    context = context,
                    type = type,
                    sessionService = sessionService,
                    htmlParser = htmlParser,
                    gson = gson,
                    centreInformationServiceFactory = centreInformationServiceFactory,
                    backgroundScheduler = backgroundScheduler,
                )
        }

    @Provides
    fun provideRoutinesEventEditorChildrenServiceFactory(
        routinesEventEditorSelectChildrenServiceFactory: RoutinesEventEditorSelectChildrenServiceImpl.Factory,
    ): RoutinesEventEditorChildrenService.Factory =
        object : RoutinesEventEditorChildrenService.Factory {
            // The select-children service is created here with the same information service, so a
            // children service and its select-children service always hold one shared instance.
            override fun create(
                informationService: RoutinesEventEditorInformationService,
            ): RoutinesEventEditorChildrenService = RoutinesEventEditorChildrenServiceImpl(
                informationService = informationService,
                selectChildrenService = routinesEventEditorSelectChildrenServiceFactory
                    .create(informationService = informationService,),
            )
        }

    @Provides
    fun provideRoutinesEventEditorSelectChildrenServiceFactory(
        @ApplicationContext context: Context,
        sessionService: SessionService,
        classroomServiceFactory: EditorClassroomService.Factory,
        htmlParser: HtmlParser,
        backgroundScheduler: Scheduler,
        centreInformationServiceFactory: CentreInformationService.Factory,
    ): RoutinesEventEditorSelectChildrenServiceImpl.Factory =
        object : RoutinesEventEditorSelectChildrenServiceImpl.Factory {
            // The classroom service is also created with the given information service, so the
            // chain children, select-children and classroom all use one instance; the centre
            // information dependency stays a factory rather than a built service.
            override fun create(
                informationService: RoutinesEventEditorInformationService,
            ): RoutinesEventEditorSelectChildrenServiceImpl = RoutinesEventEditorSelectChildrenServiceImpl(
                context = context,
                sessionService = sessionService,
                informationService = informationService,
                editorClassroomService = classroomServiceFactory
                    .create(informationService = informationService),
                htmlParser = htmlParser,
                backgroundScheduler = backgroundScheduler,
                centreInformationServiceFactory = centreInformationServiceFactory,
            )
        }
}
