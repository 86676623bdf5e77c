/*
 * Adapts a fixed set of observables and a tap callback to the LinkedPostViewModel interface. Each
 * getter returns the same observable given to the constructor, with no mapping, caching or
 * subscription here, so subscribers see those streams directly. Calling tapped runs the supplied
 * lambda on every call.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.LinkedPostViewModel
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

class InnerNoteEditorLinkedPostViewModel(
    private val titleObservable: Observable<Optional<out CharSequence>>,
    private val subtitleObservable: Observable<Optional<out CharSequence>>,
    private val authorLabelObservable: Observable<Optional<out CharSequence>>,
    private val imageObservable: Observable<Optional<ImageSource>>,
    private val enabledObservable: Observable<Boolean>,
    private val tapped: () -> Unit
) : LinkedPostViewModel {

    override fun getTitleObservable(): Observable<Optional<out CharSequence>> = titleObservable

    override fun getSubtitleObservable(): Observable<Optional<out CharSequence>> = subtitleObservable

    override fun getAuthorLabelObservable(): Observable<Optional<out CharSequence>> = authorLabelObservable

    override fun getImageObservable(): Observable<Optional<ImageSource>> = imageObservable

    override fun getEnabledObservable(): Observable<Boolean> = enabledObservable

    /**
     * Here tapped names the lambda property, so invoke runs the callback rather than recursing
     * into this override.
     */
    override fun tapped() = tapped.invoke()

}
