/*
 * Lets script in web content drive native navigation for the planning screen. Each object from
 * createDefaultJavascriptInterfaces carries a bindingName, and its @JavascriptInterface methods
 * turn page calls into PlanningShowRoute values sent to the shared routing view model. Calls with
 * JSON payloads first go through the show service, which saves or resolves them. A null result
 * from the service means no route is issued.
 */
package com.renlabex.education.android.ui.planning

import android.webkit.JavascriptInterface
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.ui.base.viewmodel.RoutingViewModel
import com.renlabex.education.android.data.service.feature.lorbetra.show.LorbeTraShowService

object LorbeTraShowJavascriptInterfaces {
    /**
     * A common type lets callers treat the bridge objects as one list and read the name each is
     * bound under.
     */
    interface Interface {
        val bindingName: String
    }

    fun createDefaultJavascriptInterfaces(
        routingViewModel: RoutingViewModel<PlanningShowRoute>,
        lorbeTraShowService: LorbeTraShowService
    ): List<Interface> =
        listOf(
            Router(routingViewModel = routingViewModel, lorbeTraShowService = lorbeTraShowService),
            Gallery(routingViewModel = routingViewModel, lorbeTraShowService = lorbeTraShowService)
        )

    class Router(
        private val routingViewModel: RoutingViewModel<PlanningShowRoute>,
        private val lorbeTraShowService: LorbeTraShowService
    ) : Interface {
        override val bindingName: String = "MobileRouter"

        // WebView calls @JavascriptInterface methods on a thread of its own rather than the main
        // thread, so each route call here starts off the UI thread.
        @JavascriptInterface
        fun showStory(storyId: String) {
            routingViewModel.route(
                PlanningShowRoute.Story(storyDescriptor = StoryDescriptor(storyId = storyId))
            )
        }

        @JavascriptInterface
        fun showLorbeTra(lorbeTraId: String) {
            routingViewModel.route(
                PlanningShowRoute.LorbeTra(
                    lorbeTraDescriptor = LorbeTraDescriptor(lorbeTraId = lorbeTraId)
                )
            )
        }

        @JavascriptInterface
        fun showChildNote(childNoteId: String) {
            routingViewModel.route(
                PlanningShowRoute.Note(noteDescriptor = NoteDescriptor(noteId = childNoteId))
            )
        }

        @JavascriptInterface
        fun showValvoLia(valvoLiaJson: String) {
            // A null from saveValvoLia routes nothing, and the page gets no return value either
            // way.
            lorbeTraShowService.saveValvoLia(valvoLiaJson)?.let { descriptor ->
                routingViewModel.route(PlanningShowRoute.ValvoLia(valvoLiaDescriptor = descriptor))
            }
        }
    }

    class Gallery(
        private val routingViewModel: RoutingViewModel<PlanningShowRoute>,
        private val lorbeTraShowService: LorbeTraShowService
    ) : Interface {
        override val bindingName: String = "MobileGallery"

        /**
         * startingIndex is passed through unchecked as the index into the saved descriptor list,
         * so the page has to keep it within that list's range.
         */
        @JavascriptInterface
        fun showMedia(startingIndex: Int, jsonMedia: String) {
            val descriptors = lorbeTraShowService.saveMedia(jsonMedia = jsonMedia)
            descriptors?.let {
                routingViewModel.route(
                    PlanningShowRoute.Media(mediaDescriptors = it, index = startingIndex)
                )
            }
        }

        @JavascriptInterface
        fun showDocument(jsonMedium: String) {
            // resolveDocument supplies the URL, content type and file name for the document viewer
            // route, and a null result skips navigation.
            val document = lorbeTraShowService.resolveDocument(jsonMedium = jsonMedium)
            document?.let {
                routingViewModel.route(
                    PlanningShowRoute.ViewDocument(
                        url = it.documentUrl,
                        contentType = it.contentType,
                        fileName = it.fileName
                    )
                )
            }
        }
    }
}
