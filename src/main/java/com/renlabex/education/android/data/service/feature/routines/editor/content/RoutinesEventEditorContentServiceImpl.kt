/*
 * Tracks which editor element has focus and exposes the editor's element list as diffs, both
 * derived from the information service's current content. The element list follows only the latest
 * content, unwraps each concrete element and diffs each list against the previous one. Focus lives
 * in one BehaviorRelay shared by the two subscriptions made in onStart and by blurFocusedElement.
 * Only onStart can set a non-empty focus, and its subscriptions end with the service scope through
 * autoDispose.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.content

import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.education.android.data.service.feature.routines.editor.RoutinesEventEditorInformationService
import io.reactivex.rxjava3.core.Observable

class RoutinesEventEditorContentServiceImpl(
    private val informationService: RoutinesEventEditorInformationService
) : FeatureScopedService(), RoutinesEventEditorContentService {

    override fun onStop() = Unit
    /**
     * Starts empty, so subscribers immediately receive "no focus".
     */
    private val focusedElementRelay = BehaviorRelay.createDefault<Optional<RoutinesEventEditorElementDescriptor>>(Optional.empty())

    override val elementsObservable: Observable<DiffedResult<RoutinesEventEditorElement>> = informationService.contentObservable
        .switchMap { it.elementsObservable }
        .map { it.map { concreteRoutinesEventEditorElement -> concreteRoutinesEventEditorElement.routinesEventEditorElement } }
        .scanDiff { element -> element.editorElementDescriptor }

    override val focusedElementObservable: Observable<Optional<RoutinesEventEditorElementDescriptor>> =
        focusedElementRelay.distinctUntilChanged()

    override fun onStart() {
        // Initially focus the first element that is not a single select
        informationService.contentObservable
            .flatMap { it.elementsObservable }
            .map { elements ->
                elements.firstOrNull { it !is ConcreteRoutinesEventEditorElement.SingleSelect }
                    .toOptional()
            }
            .subscribe { concreteElementOptional ->
                focusedElementRelay.accept(concreteElementOptional.map { it.editorElementDescriptor })
            }
            .autoDispose(this)
        // Listens to focus requests from every element of the latest list, and switchMap drops
        // requests from older lists.
        informationService.contentObservable
            .switchMap { it.elementsObservable }
            .switchMap { list ->
                Observable.merge(list.map { element -> element.requestFocusObservable })
            }
            .subscribe { (descriptor, focusChangeRequest) ->
                when (focusChangeRequest) {
                    ConcreteRoutinesEventEditorElement.FocusRequest.Focus -> {
                        // Only emits when focus moves to a different element.
                        if (!(focusedElementRelay.value.unwrap() == descriptor)) {
                            focusedElementRelay.accept(descriptor.toOptional())
                        }
                    }
                    ConcreteRoutinesEventEditorElement.FocusRequest.Blur -> {
                        // A blur clears focus only when it comes from the focused element, so a
                        // late blur from a previously focused element leaves the newer focus in
                        // place.
                        if (focusedElementRelay.value.unwrap() == descriptor) {
                            focusedElementRelay.accept(Optional.empty())
                        }
                    }
                }
            }
            .autoDispose(this)
    }

    /**
     * Resubscribes to the descriptor's stream whenever the content changes.
     */
    override fun elementObservable(descriptor: RoutinesEventEditorElementDescriptor) =
        informationService.contentObservable
            .switchMap { it.elementObservable(descriptor) }

    override fun blurFocusedElement() {
        // Skips emitting when nothing is focused.
        if (focusedElementRelay.value.isPresent) {
            focusedElementRelay.accept(Optional.empty())
        }
    }
}
