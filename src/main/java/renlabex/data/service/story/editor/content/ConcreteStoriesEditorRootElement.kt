/*
 * Keeps the background colour of the story's root layout block as observable state, seeded from
 * the vertical layout styles at construction. The setter pushes into a behavior relay that backs
 * the getter, backgroundColorObservable and the change stream.
 */
package renlabex.data.service.story.editor.content

import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import renlabex.data.api.entity.VerticalLayoutBlockStyles
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.data.service.story.editor.styles.StoriesBackgroundColor

class ConcreteStoriesEditorRootElement(
    override val editorElementDescriptor: StoriesEditorElementDescriptor,
    verticalLayoutBlockStyles: VerticalLayoutBlockStyles,
) : StoriesEditorRootElement {
    private val backgroundColorRelay = BehaviorRelay.createDefault(
        StoriesBackgroundColor.from(verticalLayoutBlockStyles.backgroundColor),
    )

    override val backgroundColorObservable: Observable<StoriesBackgroundColor> = backgroundColorRelay

    override var backgroundColor: StoriesBackgroundColor
        get() = backgroundColorRelay.value!!
        set(value) = backgroundColorRelay.accept(value)

    /**
     * distinctUntilChanged and then skip(1) drop the seeded colour and repeats that compare equal.
     * For example, seed A, set B, set B emits only one change.
     */
    val contentChangedObservable: Observable<Unit>
        get() = backgroundColorRelay
            .distinctUntilChanged()
            .skip(1)
            .map { Unit }
}
