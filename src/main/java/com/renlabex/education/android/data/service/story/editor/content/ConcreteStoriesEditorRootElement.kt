/*
 * Holds the background color of the story's root vertical layout. The color is seeded from the
 * layout's styles and exposed both as a read/write property and as a stream that replays the
 * current color to new subscribers.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.data.api.entity.VerticalLayoutBlockStyles
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import com.renlabex.education.android.data.service.story.editor.styles.StoriesBackgroundColor
import io.reactivex.rxjava3.core.Observable

class ConcreteStoriesEditorRootElement(
    override val editorElementDescriptor: StoriesEditorElementDescriptor,
    verticalLayoutBlockStyles: VerticalLayoutBlockStyles,
) : StoriesEditorRootElement {
    private val backgroundColorRelay =
        BehaviorRelay.createDefault<StoriesBackgroundColor>(StoriesBackgroundColor.from(verticalLayoutBlockStyles.backgroundColor))

    override val backgroundColorObservable: Observable<StoriesBackgroundColor> = backgroundColorRelay
    override var backgroundColor: StoriesBackgroundColor
        get() = backgroundColorRelay.value!!
        set(value) { backgroundColorRelay.accept(value) }
    /**
     * distinctUntilChanged runs before skip(1), so the skipped value is the initial color and
     * reassigning an equal color emits nothing; e.g. initial red, then red, then blue emits once.
     */
    val contentChangedObservable: Observable<Unit>
        get() = backgroundColorRelay.distinctUntilChanged().skip(1).map { Unit }
}
