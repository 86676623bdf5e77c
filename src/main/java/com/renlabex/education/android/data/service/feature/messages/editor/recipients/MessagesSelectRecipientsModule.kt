/*
 * Dagger module that hands out a factory rather than the service itself. Each create call builds a
 * fresh service seeded with the caller's current selection, while the context, session, parser and
 * scheduler are shared.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.recipients

import android.content.Context
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.education.android.data.html.HtmlParser
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Scheduler

@Module
class MessagesSelectRecipientsModule {

    @Provides
    fun provideMessagesSelectRecipientsService(
        @ApplicationContext context: Context,
        sessionService: SessionService,
        htmlParser: HtmlParser,
        backgroundScheduler: Scheduler
    ): MessagesSelectRecipientsService.Factory = object : MessagesSelectRecipientsService.Factory {
        // Every call constructs a new instance, so no selection state carries over between
        // screens.
        override fun create(existingSelection: List<UserDescriptor>): MessagesSelectRecipientsService {
            return MessagesSelectRecipientsServiceImpl(context, existingSelection, sessionService, htmlParser, backgroundScheduler)
        }
    }
}
