/*
 * Dagger module that supplies factories for per-note services rather than the services themselves.
 * Each factory closes over the injected shared dependencies and builds a fresh implementation
 * whenever create is called with a NoteDescriptor. The show-service factory depends on the
 * comments factory, so every NotesShowService it creates gets its own comments service built for
 * the same descriptor.
 */
package renlabex.data.service.note.show

import android.content.Context
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Scheduler
import renlabex.data.html.HtmlParser
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.note.show.comments.NotesShowCommentsServiceImpl
import renlabex.data.service.note.show.comments.NotesShowCommentsServiceInternal
import renlabex.data.service.user.UserService
import renlabex.data.session.SessionService

@Module
class NotesShowModule {

    /**
     * The context comes from the application-context qualifier, so services built here never
     * receive an activity context.
     */
    @Provides
    fun provideNotesShowServiceFactory(
        sessionService: SessionService,
        commentsServiceFactory: NotesShowCommentsServiceInternal.Factory,
        @ApplicationContext context: Context,
        htmlParser: HtmlParser,
        gson: Gson,
        backgroundScheduler: Scheduler
    ): NotesShowService.Factory {
        return object : NotesShowService.Factory {
            override fun create(noteDescriptor: NoteDescriptor): NotesShowService {
                // The comments service is created here from the same descriptor, which keeps the
                // note service and its comments bound to one note.
                return NotesShowServiceImpl(
                    noteDescriptor = noteDescriptor,
                    sessionService = sessionService,
                    commentsService = commentsServiceFactory.create(noteDescriptor),
                    context = context,
                    htmlParser = htmlParser,
                    gson = gson,
                    backgroundScheduler = backgroundScheduler
                )
            }
        }
    }

    @Provides
    fun provideNotesShowCommentsService(
        sessionService: SessionService,
        userService: UserService,
        backgroundScheduler: Scheduler
    ): NotesShowCommentsServiceInternal.Factory {
        // Nothing is cached: each create call returns a new comments service instance.
        return object : NotesShowCommentsServiceInternal.Factory {
            override fun create(noteDescriptor: NoteDescriptor): NotesShowCommentsServiceInternal {
                return NotesShowCommentsServiceImpl(
                    noteDescriptor = noteDescriptor,
                    sessionService = sessionService,
                    userService = userService,
                    backgroundScheduler = backgroundScheduler
                )
            }
        }
    }
}
