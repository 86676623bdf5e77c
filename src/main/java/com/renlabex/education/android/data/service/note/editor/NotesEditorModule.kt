/*
 * Builds the note editor's services through hand-written factory objects that Dagger provides.
 * Each factory closes over shared dependencies such as the session service, background scheduler,
 * application context and HTML parser, and adds per-editor arguments when create is called. The
 * editor service factory starts from an EvmeMexDescriptor and receives the other factories rather
 * than built services. Most sub-factories take a NotesEditorInformationService, so a caller must
 * create one before any of them. The content factory also needs a media service, so that service
 * has to exist first.
 */
package com.renlabex.education.android.data.service.note.editor

import android.content.Context
import com.renlabex.common.android.data.api.entity.CategoryDescriptor
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.di.WeakFactory
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.centre.CentreInformationService
import com.renlabex.education.android.data.service.note.editor.category.CategoryService
import com.renlabex.education.android.data.service.note.editor.category.CategoryServiceImpl
import com.renlabex.education.android.data.service.note.editor.category.NotesEditorCategoryService
import com.renlabex.education.android.data.service.note.editor.category.NotesEditorCategoryServiceImpl
import com.renlabex.education.android.data.service.note.editor.category.NotesEditorSelectChildrenServiceImpl
import com.renlabex.education.android.data.service.note.editor.child.NotesEditorChildService
import com.renlabex.education.android.data.service.note.editor.child.NotesEditorChildServiceImpl
import com.renlabex.education.android.data.service.note.editor.content.NotesEditorContentService
import com.renlabex.education.android.data.service.note.editor.content.NotesEditorContentServiceImpl
import com.renlabex.education.android.data.service.note.editor.detail.NotesEditorDetailService
import com.renlabex.education.android.data.service.note.editor.detail.NotesEditorDetailServiceImpl
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptor
import com.renlabex.education.android.data.service.note.editor.linkedposts.NotesEditorLinkedPostsService
import com.renlabex.education.android.data.service.note.editor.linkedposts.NotesEditorLinkedPostsServiceImpl
import com.renlabex.education.android.data.service.note.editor.media.NotesEditorMediaServiceImpl
import com.renlabex.education.android.data.service.note.editor.media.NotesEditorMediaServiceInternal
import com.renlabex.education.android.data.service.story.editor.child.EditorClassroomService
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Scheduler

/**
 * None of the provider methods carries a scope annotation. Dagger therefore runs a method for each
 * request, and every factory object it returns holds only the references injected into that call.
 */
@Module
class NotesEditorModule {

    /**
     * The returned factory extends WeakFactory and implements the preload factory interface, so
     * the instance-handling logic comes from createOrResolve and not from this module.
     */
    @Provides
    fun provideNotesEditorPreloadServiceFactory(
        notesEditorServiceFactory: NotesEditorService.Factory,
        sessionService: SessionService,
        backgroundScheduler: Scheduler,
    ): NotesEditorPreloadService.Factory {
        return object : WeakFactory<NotesEditorInstanceToken, NotesEditorPreloadService>(),
            NotesEditorPreloadService.Factory {
            override fun create(instanceToken: NotesEditorInstanceToken): NotesEditorPreloadService {
                // The whole token is handed to createOrResolve, while the lambda passes only
                // instanceToken.type to the implementation. Any other data in the token is not
                // given to the preload service.
                return createOrResolve(instanceToken) {
                    // The preload service receives the editor service factory itself rather than a
                    // built editor service.
                    NotesEditorPreloadServiceImpl(
                        instanceToken.type,
                        notesEditorServiceFactory,
                        sessionService,
                        backgroundScheduler,
                    )
                }
            }
        }
    }

    @Provides
    fun provideNotesEditorServiceFactory(
        sessionService: SessionService,
        detailServiceFactory: NotesEditorDetailService.Factory,
        childServiceFactory: NotesEditorChildService.Factory,
        contentServiceFactory: NotesEditorContentService.Factory,
        mediaServiceInternalFactory: NotesEditorMediaServiceInternal.Factory,
        informationServiceFactory: NotesEditorInformationService.Factory,
        categoryServiceFactory: NotesEditorCategoryService.Factory,
        linkedPostsServiceFactory: NotesEditorLinkedPostsService.Factory,
    ): NotesEditorService.Factory {
        // Unlike the preload factory, this factory has no instance handling: each create call
        // builds a new NotesEditorServiceImpl from the given descriptor.
        return object : NotesEditorService.Factory {
            override fun create(evmeMexDescriptor: EvmeMexDescriptor): NotesEditorService {
                // All seven sub-service factories are passed through uncalled, so no sub-service
                // is created here. Building and wiring them is left to the implementation.
                return NotesEditorServiceImpl(
                    evmeMexDescriptor,
                    sessionService,
                    detailServiceFactory,
                    childServiceFactory,
                    contentServiceFactory,
                    mediaServiceInternalFactory,
                    informationServiceFactory,
                    categoryServiceFactory,
                    linkedPostsServiceFactory,
                )
            }
        }
    }

    @Provides
    fun provideNotesEditorDetailServiceFactory(backgroundScheduler: Scheduler): NotesEditorDetailService.Factory {
        return object : NotesEditorDetailService.Factory {
            /**
             * The detail service depends only on the information service it is given and the
             * background scheduler.
             */
            override fun create(informationService: NotesEditorInformationService): NotesEditorDetailService {
                return NotesEditorDetailServiceImpl(
                    informationService,
                    backgroundScheduler,
                )
            }
        }
    }

    @Provides
    fun provideNotesEditorContentServiceFactory(
        @ApplicationContext context: Context,
        sessionService: SessionService,
        htmlParser: HtmlParser,
        backgroundScheduler: Scheduler,
    ): NotesEditorContentService.Factory {
        return object : NotesEditorContentService.Factory {
            /**
             * Callers must supply an information service and a media service. The media service
             * must be built first, for example through the media factory below, which needs the
             * same kind of information service.
             */
            override fun create(
                informationService: NotesEditorInformationService,
                mediaService: NotesEditorMediaServiceInternal,
            ): NotesEditorContentService {
                return NotesEditorContentServiceImpl(
                    context,
                    sessionService,
                    informationService,
                    mediaService,
                    htmlParser,
                    backgroundScheduler,
                )
            }
        }
    }

    @Provides
    fun provideNotesEditorMediaServiceInternalFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler,
    ): NotesEditorMediaServiceInternal.Factory {
        return object : NotesEditorMediaServiceInternal.Factory {
            /**
             * This factory returns the internal media type, which is the form the content factory
             * takes as its media argument.
             */
            override fun create(informationService: NotesEditorInformationService): NotesEditorMediaServiceInternal =
                NotesEditorMediaServiceImpl(
                    sessionService,
                    informationService,
                    backgroundScheduler,
                )
        }
    }

    @Provides
    fun provideNotesEditorInformationServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler,
    ): NotesEditorInformationService.Factory {
        return object : NotesEditorInformationService.Factory {
            /**
             * This is the only per-editor factory that starts from the EvmeMexDescriptor. The
             * detail, content, media, child, category and linked-posts factories all take the
             * information service it produces.
             */
            override fun create(evmeMexDescriptor: EvmeMexDescriptor): NotesEditorInformationService {
                return NotesEditorInformationServiceImpl(
                    evmeMexDescriptor,
                    sessionService,
                    backgroundScheduler,
                )
            }
        }
    }

    @Provides
    fun provideNotesEditorChildServiceFactory(
        notesEditorSelectChildServiceFactory: NotesEditorSelectChildrenServiceImpl.Factory,
    ): NotesEditorChildService.Factory {
        // The child service is built in two steps from one information service. First a
        // select-children implementation is created, then it is wrapped together with that same
        // information service.
        return object : NotesEditorChildService.Factory {
            override fun create(informationService: NotesEditorInformationService): NotesEditorChildService {
                // Each create call builds a new select-children implementation, so two child
                // services never share one.
                val impl = notesEditorSelectChildServiceFactory.create(informationService)
                return NotesEditorChildServiceImpl(impl, informationService)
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
        centreInformationServiceFactory: CentreInformationService.Factory,
    ): NotesEditorSelectChildrenServiceImpl.Factory {
        // This factory returns the concrete implementation type rather than an interface, because
        // the child factory above takes it in that form.
        return object : NotesEditorSelectChildrenServiceImpl.Factory {
            override fun create(informationService: NotesEditorInformationService): NotesEditorSelectChildrenServiceImpl {
                // The classroom service is created here, one per call and tied to the given
                // information service. The centre information factory is passed on uncalled, so
                // the implementation decides when to create centre information services.
                return NotesEditorSelectChildrenServiceImpl(
                    context,
                    sessionService,
                    informationService,
                    classroomServiceFactory.create(informationService),
                    htmlParser,
                    backgroundScheduler,
                    centreInformationServiceFactory,
                )
            }
        }
    }

    @Provides
    fun provideNotesEditorCategoryServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler,
    ): NotesEditorCategoryService.Factory {
        // The category service is built like the other per-editor services, from the information
        // service plus the session service and scheduler.
        return object : NotesEditorCategoryService.Factory {
            override fun create(informationService: NotesEditorInformationService): NotesEditorCategoryService {
                return NotesEditorCategoryServiceImpl(
                    sessionService,
                    informationService,
                    backgroundScheduler,
                )
            }
        }
    }

    @Provides
    fun provideCategoryServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler,
    ): CategoryService.Factory {
        // Unlike the note-editor factories, this one does not take an information service. A
        // category service is created from a category descriptor and a centre descriptor.
        return object : CategoryService.Factory {
            override fun create(
                selectedDescriptor: CategoryDescriptor?,
                centreDescriptor: CentreDescriptor,
            ): CategoryService {
                // A null selectedDescriptor is passed unchanged to CategoryServiceImpl, which
                // handles the case where no category is preselected.
                return CategoryServiceImpl(
                    selectedDescriptor,
                    centreDescriptor,
                    sessionService,
                    backgroundScheduler,
                )
            }
        }
    }

    @Provides
    fun provideLinkedPostsServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler,
    ): NotesEditorLinkedPostsService.Factory {
        // The linked-posts service follows the same pattern: one new instance per create, bound to
        // the information service passed in.
        return object : NotesEditorLinkedPostsService.Factory {
            override fun create(informationService: NotesEditorInformationService): NotesEditorLinkedPostsService {
                return NotesEditorLinkedPostsServiceImpl(
                    sessionService,
                    informationService,
                    backgroundScheduler,
                )
            }
        }
    }
}
