/*
 * Derives the add button's title and enabled state from a stream of selected media counts, and
 * forwards taps to the supplied closures. The two properties each build their own chain from
 * selectedCountObservable.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.media

import android.content.Context

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R

import io.reactivex.rxjava3.core.Observable

class SimpleEditorToolbarMediaSelectionViewModel(
        private val context: Context,
        selectedCountObservable: Observable<Int>,
        private val cancelTapped: () -> Unit,
        private val addTapped: () -> Unit)
    : EditorToolbarMediaSelectionViewModel {

    /**
     * A count of 0 gives the plain add title, and any other count uses the selected title
     * formatted with that count, for example 3. distinctUntilChanged runs before map, so strings
     * are looked up only when the count changes.
     */
    override val addTitleObservable: Observable<Optional<out CharSequence>> = selectedCountObservable
            .distinctUntilChanged()
            .map {
                (if (it == 0) context.getString(R.string.media_select_add_title)
                else context.getString(R.string.media_selected_media_title, it))
                        .toOptional()
            }

    /**
     * The filter follows map, so going from 2 to 5 selected emits no second true.
     */
    override val addEnabledObservable: Observable<Boolean> = selectedCountObservable
            .map { it > 0 }
            .distinctUntilChanged()

    /**
     * Inside the override, addTapped refers to the constructor's function property, so this
     * invokes the closure rather than recursing.
     */
    override fun addTapped() = addTapped.invoke()

    override fun cancelTapped() = cancelTapped.invoke()
}
