/*
 * Hilt/Dagger module that provides MessagesSelectRecipientsService.Factory. Each create call
 * builds a new MessagesSelectRecipientsServiceImpl. It combines the injected application context,
 * session service, HTML parser and background scheduler with the caller's existing selection.
 * Services therefore share these injected dependencies but have separate selections.
 */
package renlabex.data.service.feature.messages.editor.recipients

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Scheduler

import renlabex.data.UserDescriptor
import renlabex.data.html.HtmlParser
import renlabex.data.session.SessionService

@Module
class MessagesSelectRecipientsModule {

    @Provides
    fun provideMessagesSelectRecipientsService(
        @ApplicationContext context: Context,
        sessionService: SessionService,
        htmlParser: HtmlParser,
        backgroundScheduler: Scheduler
    ): MessagesSelectRecipientsService.Factory =
        object : MessagesSelectRecipientsService.Factory {
            // existingSelection is passed straight to the new service.
            override fun create(
                existingSelection: List<UserDescriptor>
            ): MessagesSelectRecipientsService =
                MessagesSelectRecipientsServiceImpl(
                    context, existingSelection, sessionService, htmlParser, backgroundScheduler
                )
        }
}
