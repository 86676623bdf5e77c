/*
 * Dagger module that supplies factories for the note display service and its comments service, so
 * each instance is built for one NoteDescriptor at runtime rather than injected directly. The
 * display factory calls the comments factory with the same descriptor, so every display service
 * gets its own comments service bound to that note. Both factories share the injected session
 * service and background scheduler.
 */
package com.renlabex.education.android.data.service.note.show

import android.content.Context
import com.google.gson.Gson
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.data.service.user.UserService
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.note.show.comments.NotesShowCommentsServiceImpl
import com.renlabex.education.android.data.service.note.show.comments.NotesShowCommentsServiceInternal
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Scheduler

@Module
class NotesShowModule {

    /**
     * The anonymous factory captures these parameters, and each create call builds a new service;
     * none is cached or reused.
     */
    @Provides
    fun provideNotesShowServiceFactory(
        sessionService: SessionService,
        commentsServiceFactory: NotesShowCommentsServiceInternal.Factory,
        @ApplicationContext context: Context,
        htmlParser: HtmlParser,
        gson: Gson,
        backgroundScheduler: Scheduler
    ): NotesShowService.Factory = object : NotesShowService.Factory {
        override fun create(noteDescriptor: NoteDescriptor): NotesShowService =
            NotesShowServiceImpl(
                noteDescriptor,
                sessionService,
                commentsServiceFactory.create(noteDescriptor),
                context,
                htmlParser,
                gson,
                backgroundScheduler
            )
    }

    /**
     * Dagger passes this factory into the one above, so a comments service is created before the
     * display service that owns it.
     */
    @Provides
    fun provideNotesShowCommentsService(
        sessionService: SessionService,
        userService: UserService,
        backgroundScheduler: Scheduler
    ): NotesShowCommentsServiceInternal.Factory =
        object : NotesShowCommentsServiceInternal.Factory {
            override fun create(noteDescriptor: NoteDescriptor): NotesShowCommentsServiceInternal =
                NotesShowCommentsServiceImpl(
                    noteDescriptor,
                    sessionService,
                    userService,
                    backgroundScheduler
                )
        }
}
