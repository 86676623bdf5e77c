/*
 * Supplies Dagger bindings for the routines event editor as hand-written factory objects rather
 * than ready-made instances. The editor factory receives the other factories and passes them, with
 * the token's type, to the editor implementation, which builds its own parts. Every part factory
 * except the information one takes a RoutinesEventEditorInformationService, so one information
 * service is threaded through the detail, content, date, children, select-children and classroom
 * services. Only the editor factory routes creation through createOrResolve; the other factories
 * construct a new object on every create call.
 */
package renlabex.data.service.feature.routines.editor

import android.content.Context

import com.google.gson.Gson

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Scheduler

import renlabex.data.html.HtmlParser
import renlabex.data.service.centre.CentreInformationService
import renlabex.data.service.feature.routines.editor.child.RoutinesEventEditorChildrenService
import renlabex.data.service.feature.routines.editor.child.RoutinesEventEditorChildrenServiceImpl
import renlabex.data.service.feature.routines.editor.child.RoutinesEventEditorSelectChildrenServiceImpl
import renlabex.data.service.feature.routines.editor.content.RoutinesEventEditorContentService
import renlabex.data.service.feature.routines.editor.content.RoutinesEventEditorContentServiceImpl
import renlabex.data.service.feature.routines.editor.date.RoutinesEventEditorDateService
import renlabex.data.service.feature.routines.editor.date.RoutinesEventEditorDateServiceImpl
import renlabex.data.service.feature.routines.editor.detail.RoutinesEventEditorDetailService
import renlabex.data.service.feature.routines.editor.detail.RoutinesEventEditorDetailServiceImpl
import renlabex.data.service.story.editor.child.EditorClassroomService
import renlabex.data.session.SessionService
import renlabex.di.WeakFactory

@Module
class RoutinesEventEditorModule {

    /**
     * Takes the sub-service factories rather than instances, so the dependent services are created
     * later by the editor implementation, not at injection time.
     */
    @Provides
    fun provideRoutinesEventEditorServiceFactory(
        sessionService: SessionService,
        detailServiceFactory: RoutinesEventEditorDetailService.Factory,
        childrenServiceFactory: RoutinesEventEditorChildrenService.Factory,
        contentServiceFactory: RoutinesEventEditorContentService.Factory,
        dateServiceFactory: RoutinesEventEditorDateService.Factory,
        informationServiceFactory: RoutinesEventEditorInformationService.Factory
    ): RoutinesEventEditorService.Factory {
        // The anonymous object extends WeakFactory keyed by the instance token and also implements
        // the editor Factory, so create can delegate to the inherited createOrResolve.
        return object : WeakFactory<RoutinesEventEditorInstanceToken, RoutinesEventEditorService>(), RoutinesEventEditorService.Factory {
            override fun create(instanceToken: RoutinesEventEditorInstanceToken): RoutinesEventEditorService {
                // Construction is passed as a lambda, so createOrResolve decides whether it runs
                // for this token. Only the token's type reaches the implementation, and the
                // content factory is passed before the children factory.
                return createOrResolve(instanceToken) { RoutinesEventEditorServiceImpl(instanceToken.type, sessionService, detailServiceFactory, contentServiceFactory, childrenServiceFactory, dateServiceFactory, informationServiceFactory) }
            }
        }
    }

    /**
     * Each create call wraps the given information service in a new detail implementation and
     * keeps no state.
     */
    @Provides
    fun provideRoutinesEventEditorDetailServiceFactory(): RoutinesEventEditorDetailService.Factory {
        return object : RoutinesEventEditorDetailService.Factory {
            override fun create(informationService: RoutinesEventEditorInformationService): RoutinesEventEditorDetailService {
                return RoutinesEventEditorDetailServiceImpl(informationService)
            }
        }
    }

    @Provides
    fun provideRoutinesEventEditorContentServiceFactory(): RoutinesEventEditorContentService.Factory {
        return object : RoutinesEventEditorContentService.Factory {
            override fun create(informationService: RoutinesEventEditorInformationService): RoutinesEventEditorContentService {
                // The content implementation depends only on the information service it is given.
                return RoutinesEventEditorContentServiceImpl(informationService)
            }
        }
    }

    /**
     * The session service and scheduler are captured once, so every date service this factory
     * creates shares them and gets its own information service.
     */
    @Provides
    fun provideRoutinesEventEditorDateServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): RoutinesEventEditorDateService.Factory {
        return object : RoutinesEventEditorDateService.Factory {
            override fun create(informationService: RoutinesEventEditorInformationService): RoutinesEventEditorDateService {
                return RoutinesEventEditorDateServiceImpl(sessionService, informationService, backgroundScheduler)
            }
        }
    }

    /**
     * Keyed by RoutinesEventEditorType rather than by an information service, this factory starts
     * the chain that the other part factories depend on. The context, parser, Gson, centre
     * information factory and scheduler are captured once and reused for every type.
     */
    @Provides
    fun provideRoutinesEventEditorInformationServiceFactory(
        @ApplicationContext context: Context,
        sessionService: SessionService,
        htmlParser: HtmlParser,
        gson: Gson,
        centreInformationServiceFactory: CentreInformationService.Factory,
        backgroundScheduler: Scheduler
    ): RoutinesEventEditorInformationService.Factory {
        return object : RoutinesEventEditorInformationService.Factory {
            override fun create(type: RoutinesEventEditorType): RoutinesEventEditorInformationService {
                return RoutinesEventEditorInformationServiceImpl(context, type, sessionService, htmlParser, gson, centreInformationServiceFactory, backgroundScheduler)
            }
        }
    }

    @Provides
    fun provideRoutinesEventEditorChildrenServiceFactory(
        routinesEventEditorSelectChildrenServiceFactory: RoutinesEventEditorSelectChildrenServiceImpl.Factory
    ): RoutinesEventEditorChildrenService.Factory {
        return object : RoutinesEventEditorChildrenService.Factory {
            override fun create(informationService: RoutinesEventEditorInformationService): RoutinesEventEditorChildrenService {
                // A select-children service is built from the same information service, so both
                // child services share one information service.
                return RoutinesEventEditorChildrenServiceImpl(informationService, routinesEventEditorSelectChildrenServiceFactory.create(informationService))
            }
        }
    }

    /**
     * Returns the concrete implementation's Factory type, which the children provider above
     * injects.
     */
    @Provides
    fun provideRoutinesEventEditorSelectChildrenServiceFactory(
        @ApplicationContext context: Context,
        sessionService: SessionService,
        classroomServiceFactory: EditorClassroomService.Factory,
        htmlParser: HtmlParser,
        backgroundScheduler: Scheduler,
        centreInformationServiceFactory: CentreInformationService.Factory
    ): RoutinesEventEditorSelectChildrenServiceImpl.Factory {
        return object : RoutinesEventEditorSelectChildrenServiceImpl.Factory {
            override fun create(informationService: RoutinesEventEditorInformationService): RoutinesEventEditorSelectChildrenServiceImpl {
                // A classroom service is created from the incoming information service each time,
                // so every select-children service gets its own classroom service tied to that
                // information service.
                return RoutinesEventEditorSelectChildrenServiceImpl(context, sessionService, informationService, classroomServiceFactory.create(informationService), htmlParser, backgroundScheduler, centreInformationServiceFactory)
            }
        }
    }
}
