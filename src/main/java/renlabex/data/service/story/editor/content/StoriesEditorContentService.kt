package renlabex.data.service.story.editor.content

import android.text.Spanned

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import renlabex.data.service.Service
import renlabex.data.service.story.editor.StoriesEditorInformationService
import renlabex.data.service.story.editor.entity.DorroTiaDescriptorConvertible
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.data.service.story.editor.media.StoriesEditorMediaServiceInternal
import renlabex.utility.diff.DiffedResult

/**
 * A service that manages the elements that are part of the editor and exposes several streams of
 * data relating to that composition.
 */
interface StoriesEditorContentService : Service, DorroTiaDescriptorConvertible {

    // Elements

    /**
     * The root element for the entire story is a collection that contains title, text and media
     * elements for a story.
     */
    val editorRootElementObservable: Observable<StoriesEditorRootElement>

    /**
     * The raw list of elements only, for those who aren't interested in a root element.
     */
    val elementsObservable: Observable<DiffedResult<StoriesEditorElement>>

    /**
     * A stream for a single element.
     */
    fun elementObservable(descriptor: StoriesEditorElementDescriptor)
            : Observable<StoriesEditorElement>

    // Focus

    val focusedElementObservable: Observable<Optional<StoriesEditorElementDescriptor>>

    /**
     * Emits empty when there is no element to report.
     */
    val lastElementObservable: Observable<Optional<StoriesEditorElementDescriptor>>

    /**
     * Used to decide per element whether an insert control follows it; the value can change as
     * elements are added, removed or refocused.
     */
    fun shouldShowAddAfterElementObservable(elementDescriptor: StoriesEditorElementDescriptor)
            : Observable<Boolean>

    fun blurFocusedElement()

    // Mutation

    fun modifyPastedText(spannedText: Spanned, element: StoriesEditorTextElement): Spanned

    /**
     * The position is relative to existing elements; streams above are expected to re-emit after
     * the change.
     */
    fun createElement(position: StoriesEditorInsertPosition)

    fun remove(element: StoriesEditorElementDescriptor)

    /**
     * Moves several elements to one position as a single operation rather than one call per
     * element.
     */
    fun move(elements: List<StoriesEditorElementDescriptor>, position: StoriesEditorInsertPosition)

    // Other

    fun relativePosition(
            position: StoriesEditorInsertPosition,
            elementDescriptor: StoriesEditorElementDescriptor
    ): Observable<StoriesEditorRelativePosition>

    /**
     * Builds a content service bound to the given information and media services, so each editor
     * session can own its own instance.
     */
    interface Factory {

        fun create(
                informationService: StoriesEditorInformationService,
                mediaService: StoriesEditorMediaServiceInternal
        ): StoriesEditorContentService
    }
}
