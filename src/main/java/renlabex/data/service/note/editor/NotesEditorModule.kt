/*
 * Supplies the factories that build a notes editor's services, for dependency injection. Shared
 * objects such as the session service, the background scheduler, the HTML parser and the
 * application context are captured when each factory is provided. Per-editor arguments arrive
 * later, through each factory's create call. The top-level service factory is handed every
 * sub-service factory rather than built services. Most sub-factories take a
 * NotesEditorInformationService, so services created with the same information service work on the
 * same editor state. The preload factory wraps the top-level factory and keeps services per
 * instance token.
 */
package renlabex.data.service.note.editor

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Scheduler
import renlabex.data.api.entity.CategoryDescriptor
import renlabex.data.html.HtmlParser
import renlabex.data.service.centre.CentreInformationService
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.note.editor.category.CategoryService
import renlabex.data.service.note.editor.category.CategoryServiceImpl
import renlabex.data.service.note.editor.category.NotesEditorCategoryService
import renlabex.data.service.note.editor.category.NotesEditorCategoryServiceImpl
import renlabex.data.service.note.editor.category.NotesEditorSelectChildrenServiceImpl
import renlabex.data.service.note.editor.child.NotesEditorChildService
import renlabex.data.service.note.editor.child.NotesEditorChildServiceImpl
import renlabex.data.service.note.editor.content.NotesEditorContentService
import renlabex.data.service.note.editor.content.NotesEditorContentServiceImpl
import renlabex.data.service.note.editor.detail.NotesEditorDetailService
import renlabex.data.service.note.editor.detail.NotesEditorDetailServiceImpl
import renlabex.data.service.note.editor.entity.EvmeMexDescriptor
import renlabex.data.service.note.editor.linkedposts.NotesEditorLinkedPostsService
import renlabex.data.service.note.editor.linkedposts.NotesEditorLinkedPostsServiceImpl
import renlabex.data.service.note.editor.media.NotesEditorMediaServiceImpl
import renlabex.data.service.note.editor.media.NotesEditorMediaServiceInternal
import renlabex.data.service.story.editor.child.EditorClassroomService
import renlabex.data.session.SessionService
import renlabex.di.WeakFactory

/**
 * Each provider method returns an anonymous factory. Its create methods construct a new
 * implementation object on every call, except for the preload factory, which may hand back one it
 * already holds.
 */
@Module
class NotesEditorModule {
    @Provides
    fun provideNotesEditorPreloadServiceFactory(
        notesEditorServiceFactory: NotesEditorService.Factory,
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): NotesEditorPreloadService.Factory {
        // This object both extends WeakFactory keyed by NotesEditorInstanceToken and implements
        // the preload factory interface. Its held services belong to this one object, so the
        // @Provides method has no scope annotation here. As a result, each separate resolution of
        // the factory starts with an empty holding.
        return object : WeakFactory<NotesEditorInstanceToken, NotesEditorPreloadService>(),
            NotesEditorPreloadService.Factory {
            override fun create(instanceToken: NotesEditorInstanceToken): NotesEditorPreloadService {
                // Reuses the preload service still held for this token, otherwise builds a new one
                return createOrResolve(instanceToken) {
                    // Only the token's type reaches the implementation. The rest of the token
                    // serves as the lookup key in createOrResolve.
                    NotesEditorPreloadServiceImpl(
                        instanceToken.type,
                        notesEditorServiceFactory,
                        sessionService,
                        backgroundScheduler
                    )
                }
            }
        }
    }

    /**
     * Collects every sub-service factory that NotesEditorServiceImpl needs, alongside the session
     * service.
     */
    @Provides
    fun provideNotesEditorServiceFactory(
        sessionService: SessionService,
        detailServiceFactory: NotesEditorDetailService.Factory,
        childServiceFactory: NotesEditorChildService.Factory,
        contentServiceFactory: NotesEditorContentService.Factory,
        mediaServiceInternalFactory: NotesEditorMediaServiceInternal.Factory,
        informationServiceFactory: NotesEditorInformationService.Factory,
        categoryServiceFactory: NotesEditorCategoryService.Factory,
        linkedPostsServiceFactory: NotesEditorLinkedPostsService.Factory
    ): NotesEditorService.Factory {
        return object : NotesEditorService.Factory {
            override fun create(evmeMexDescriptor: EvmeMexDescriptor): NotesEditorService {
                // Passes factories instead of instances, so each NotesEditorServiceImpl can build
                // its own set of sub-services for its EvmeMexDescriptor. The positional argument
                // order must match the constructor.
                return NotesEditorServiceImpl(
                    evmeMexDescriptor,
                    sessionService,
                    detailServiceFactory,
                    childServiceFactory,
                    contentServiceFactory,
                    mediaServiceInternalFactory,
                    informationServiceFactory,
                    categoryServiceFactory,
                    linkedPostsServiceFactory
                )
            }
        }
    }

    @Provides
    fun provideNotesEditorDetailServiceFactory(
        backgroundScheduler: Scheduler
    ): NotesEditorDetailService.Factory {
        // Each detail service is bound to the information service it is created with and runs work
        // on the shared background scheduler.
        return object : NotesEditorDetailService.Factory {
            override fun create(informationService: NotesEditorInformationService): NotesEditorDetailService {
                return NotesEditorDetailServiceImpl(
                    informationService,
                    backgroundScheduler
                )
            }
        }
    }

    @Provides
    fun provideNotesEditorContentServiceFactory(
        @ApplicationContext context: Context,
        sessionService: SessionService,
        htmlParser: HtmlParser,
        backgroundScheduler: Scheduler
    ): NotesEditorContentService.Factory {
        // Unlike the other sub-factories, this one takes a media service as well as the
        // information service. A NotesEditorMediaServiceInternal therefore has to exist before a
        // content service can be created.
        return object : NotesEditorContentService.Factory {
            override fun create(
                informationService: NotesEditorInformationService,
                mediaService: NotesEditorMediaServiceInternal
            ): NotesEditorContentService {
                // The application context is used here, not an activity context, so the content
                // service does not hold on to a screen's lifetime.
                return NotesEditorContentServiceImpl(
                    context,
                    sessionService,
                    informationService,
                    mediaService,
                    htmlParser,
                    backgroundScheduler
                )
            }
        }
    }

    @Provides
    fun provideNotesEditorMediaServiceInternalFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): NotesEditorMediaServiceInternal.Factory {
        // Returns the internal media interface, which is the type the content factory above asks
        // for.
        return object : NotesEditorMediaServiceInternal.Factory {
            override fun create(informationService: NotesEditorInformationService): NotesEditorMediaServiceInternal {
                return NotesEditorMediaServiceImpl(
                    sessionService,
                    informationService,
                    backgroundScheduler
                )
            }
        }
    }

    @Provides
    fun provideNotesEditorInformationServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): NotesEditorInformationService.Factory {
        // This is the only sub-factory keyed by EvmeMexDescriptor, not by an information service.
        // It is the source of the information service that the other factories in this module
        // receive.
        return object : NotesEditorInformationService.Factory {
            override fun create(evmeMexDescriptor: EvmeMexDescriptor): NotesEditorInformationService {
                return NotesEditorInformationServiceImpl(
                    evmeMexDescriptor,
                    sessionService,
                    backgroundScheduler
                )
            }
        }
    }

    @Provides
    fun provideNotesEditorChildServiceFactory(
        notesEditorSelectChildServiceFactory: NotesEditorSelectChildrenServiceImpl.Factory
    ): NotesEditorChildService.Factory {
        // Builds a child service on top of a selection service.
        return object : NotesEditorChildService.Factory {
            override fun create(informationService: NotesEditorInformationService): NotesEditorChildService {
                // Each create call makes a fresh NotesEditorSelectChildrenServiceImpl from the
                // same information service. The two objects returned together therefore share that
                // information service but never share a selection service with another child
                // service.
                return NotesEditorChildServiceImpl(
                    notesEditorSelectChildServiceFactory.create(informationService),
                    informationService
                )
            }
        }
    }

    @Provides
    fun provideNotesEditorSelectChildrenServiceFactory(
        @ApplicationContext context: Context,
        sessionService: SessionService,
        classroomServiceFactory: EditorClassroomService.Factory,
        htmlParser: HtmlParser,
        backgroundScheduler: Scheduler,
        centreInformationServiceFactory: CentreInformationService.Factory
    ): NotesEditorSelectChildrenServiceImpl.Factory {
        // Declares the concrete implementation type as its return, not an interface. The child
        // factory above depends on that concrete factory type directly.
        return object : NotesEditorSelectChildrenServiceImpl.Factory {
            override fun create(
                informationService: NotesEditorInformationService
            ): NotesEditorSelectChildrenServiceImpl {
                // The classroom service is created eagerly on every call from the same information
                // service. The centre information factory, however, is passed on uncalled, leaving
                // the select-children service to create centre services itself.
                return NotesEditorSelectChildrenServiceImpl(
                    context,
                    sessionService,
                    informationService,
                    classroomServiceFactory.create(informationService),
                    htmlParser,
                    backgroundScheduler,
                    centreInformationServiceFactory
                )
            }
        }
    }

    @Provides
    fun provideNotesEditorCategoryServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): NotesEditorCategoryService.Factory {
        // Category editing tied to an editor, bound through its information service, as opposed to
        // the standalone category service below.
        return object : NotesEditorCategoryService.Factory {
            override fun create(informationService: NotesEditorInformationService): NotesEditorCategoryService {
                return NotesEditorCategoryServiceImpl(
                    sessionService,
                    informationService,
                    backgroundScheduler
                )
            }
        }
    }

    @Provides
    fun provideCategoryServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): CategoryService.Factory {
        // Not tied to any editor information service. It is built from an optional selected
        // category and a centre descriptor.
        return object : CategoryService.Factory {
            override fun create(
                selectedDescriptor: CategoryDescriptor?,
                centreDescriptor: CentreDescriptor
            ): CategoryService {
                // A null selectedDescriptor is passed through unchanged. How it is handled is up
                // to CategoryServiceImpl.
                return CategoryServiceImpl(
                    selectedDescriptor,
                    centreDescriptor,
                    sessionService,
                    backgroundScheduler
                )
            }
        }
    }

    @Provides
    fun provideLinkedPostsServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): NotesEditorLinkedPostsService.Factory {
        // Follows the same pattern as the other editor sub-factories: one new linked-posts service
        // per call, bound to the given information service and the shared background scheduler.
        return object : NotesEditorLinkedPostsService.Factory {
            override fun create(informationService: NotesEditorInformationService): NotesEditorLinkedPostsService {
                return NotesEditorLinkedPostsServiceImpl(
                    sessionService,
                    informationService,
                    backgroundScheduler
                )
            }
        }
    }
}
