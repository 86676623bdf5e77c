/*
 * Lets JavaScript running in a WebView page open other screens by turning page calls into routes
 * on a shared RoutingViewModel. createDefaultJavascriptInterfaces builds a Router and a Gallery
 * that share one view model and one LorbeTraShowService, and each carries its own bindingName
 * string. Calls that pass a plain id are routed at once. Calls that pass a JSON string first go
 * through the service, and they route only when the service returns a non-null descriptor.
 */
package renlabex.ui.planning

import android.webkit.JavascriptInterface
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import renlabex.data.service.feature.lorbetra.show.LorbeTraShowService
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.ui.base.viewmodel.RoutingViewModel

object LorbeTraShowJavascriptInterfaces {
    /**
     * The list holds the Router and then the Gallery, and both get the same routingViewModel and
     * lorbeTraShowService instances.
     */
    fun createDefaultJavascriptInterfaces(
            routingViewModel: RoutingViewModel<PlanningShowRoute>,
            lorbeTraShowService: LorbeTraShowService
    ): List<Interface> {
        return listOf(
                Router(routingViewModel, lorbeTraShowService),
                Gallery(routingViewModel, lorbeTraShowService)
        )
    }

    class Router(
            private val routingViewModel: RoutingViewModel<PlanningShowRoute>,
            private val lorbeTraShowService: LorbeTraShowService
    ) : Interface {
        /**
         * This is the JavaScript-facing name for the object, and it must differ from the Gallery's
         * "MobileGallery".
         */
        override val bindingName: String = "MobileRouter"

        /**
         * WebView exposes only methods with this annotation to page script, and it calls them on
         * its own background thread rather than the main thread.
         */
        @JavascriptInterface
        fun showStory(storyId: String) {
            // The id is wrapped as given with no check here, so even an empty string produces a
            // route.
            routingViewModel.route(
                    PlanningShowRoute.Story(StoryDescriptor(storyId))
            )
        }

        @JavascriptInterface
        fun showLorbeTra(lorbeTraId: String) {
            routingViewModel.route(
                    PlanningShowRoute.LorbeTra(LorbeTraDescriptor(lorbeTraId))
            )
        }

        @JavascriptInterface
        fun showChildNote(childNoteId: String) {
            routingViewModel.route(
                    PlanningShowRoute.Note(
                        NoteDescriptor(childNoteId)
                    )
            )
        }

        @JavascriptInterface
        fun showValvoLia(valvoLiaJson: String) {
            // The raw JSON goes to the service, and a null result ends the call with no route and
            // no error reported to the page.
            val valvoLiaDescriptor = lorbeTraShowService.saveValvoLia(valvoLiaJson)

            if (valvoLiaDescriptor != null) {
                routingViewModel.route(
                        PlanningShowRoute.ValvoLia(valvoLiaDescriptor)
                )
            }
        }
    }

    class Gallery(
            private val routingViewModel: RoutingViewModel<PlanningShowRoute>,
            private val lorbeTraShowService: LorbeTraShowService
    ) : Interface {
        override val bindingName: String = "MobileGallery"

        @JavascriptInterface
        fun showMedia(startingIndex: Int, jsonMedia: String) {
            val mediaDescriptor = lorbeTraShowService.saveMedia(jsonMedia)

            if (mediaDescriptor != null) {
                routingViewModel.route(
                        PlanningShowRoute.Media(mediaDescriptor, startingIndex)
                )
            }
        }

        @JavascriptInterface
        fun showDocument(jsonMedium: String) {
            val documentDescriptor = lorbeTraShowService.resolveDocument(jsonMedium)

            if (documentDescriptor != null) {
                // Only the URL, content type and file name of the resolved descriptor go into the
                // route, not the descriptor itself.
                routingViewModel.route(
                        PlanningShowRoute.ViewDocument(
                                documentDescriptor.documentUrl,
                                documentDescriptor.contentType,
                                documentDescriptor.fileName
                        )
                )
            }
        }
    }

    /**
     * Any object exposed to the page declares the name it is bound under through this property.
     */
    interface Interface {
        val bindingName: String
    }
}
