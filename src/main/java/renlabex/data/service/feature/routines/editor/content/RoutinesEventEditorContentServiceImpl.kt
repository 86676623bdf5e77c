/*
 * Publishes the editor's element list and tracks which element has focus. Each stream follows the
 * latest content from the information service through switchMap, so new content drops the streams
 * of the previous one. Focus is held in one relay that onStart's two subscriptions and
 * blurFocusedElement write to; those subscriptions live for the service scope and only begin once
 * onStart runs.
 */
package renlabex.data.service.feature.routines.editor.content

import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorInformationService
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class RoutinesEventEditorContentServiceImpl(
    private val informationService: RoutinesEventEditorInformationService,
) : FeatureScopedService(), RoutinesEventEditorContentService {

    /**
     * Starts empty so the value!! reads below never see null; an empty Optional means no element
     * is focused.
     */
    private val focusedElementRelay = BehaviorRelay.createDefault<Optional<RoutinesEventEditorElementDescriptor>>(Optional.empty())

    /**
     * Unwraps each concrete element and feeds the list to scanDiff keyed on the element
     * descriptor, so elements are matched across emissions by descriptor.
     */
    override val elementsObservable: Observable<DiffedResult<RoutinesEventEditorElement>> = informationService.contentObservable
        .switchMap { content ->
            content.elementsObservable
        }
        .map { elements ->
            elements.map(ConcreteRoutinesEventEditorElement::routinesEventEditorElement)
        }
        .scanDiff { element ->
            element.editorElementDescriptor
        }

    /**
     * Repeated writes of the same focus value reach subscribers only once.
     */
    override val focusedElementObservable: Observable<Optional<RoutinesEventEditorElementDescriptor>> = focusedElementRelay.distinctUntilChanged()

    /**
     * Every new element list resets focus: for [SingleSelect A, Text B] focus moves to B, and a
     * list with only single selects clears focus.
     */
    override fun onStart() {
        // Focus the first element that is not a single select.
        informationService.contentObservable
            .switchMap { content ->
                content.elementsObservable
            }
            .map { elements ->
                elements.firstOrNull { element ->
                    element !is ConcreteRoutinesEventEditorElement.SingleSelect
                }.toOptional()
            }
            .subscribe { element ->
                focusedElementRelay.accept(element.map { element ->
                    element.editorElementDescriptor
                })
            }
            .autoDispose(this)

        // Listens to focus requests from every element of the latest list; switchMap drops
        // requests from lists that have been replaced.
        informationService.contentObservable
            .switchMap { content ->
                content.elementsObservable
            }
            .switchMap { elements ->
                val requests = elements.map { element ->
                    element.requestFocusObservable
                }

                Observable.merge(requests)
            }
            .subscribe { (descriptor, request) ->
                when (request) {
                    ConcreteRoutinesEventEditorElement.FocusRequest.Focus -> {
                        // Skips the write when this element already has focus.
                        if (focusedElementRelay.value!!.unwrap() != descriptor) {
                            focusedElementRelay.accept(descriptor.toOptional())
                        }
                    }

                    ConcreteRoutinesEventEditorElement.FocusRequest.Blur -> {
                        // Clears only when the blurring element is the focused one, so a blur from
                        // an element that already lost focus leaves the newer focus in place.
                        if (focusedElementRelay.value!!.unwrap() == descriptor) {
                            focusedElementRelay.accept(Optional.empty())
                        }
                    }
                }
            }
            .autoDispose(this)
    }

    override fun onStop() = Unit

    /**
     * Switches to the new content's stream for the same descriptor whenever the content changes.
     */
    override fun elementObservable(descriptor: RoutinesEventEditorElementDescriptor) = informationService.contentObservable
        .switchMap { content ->
            content.elementObservable(descriptor)
        }

    override fun blurFocusedElement() {
        // Emits only when something is focused.
        if (focusedElementRelay.value!!.isPresent) {
            focusedElementRelay.accept(Optional.empty())
        }
    }
}
