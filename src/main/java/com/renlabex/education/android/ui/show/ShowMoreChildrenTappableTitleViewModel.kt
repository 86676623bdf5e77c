/*
 * Tappable title row whose tap runs the supplied callback. The remove action is always hidden and
 * removeTapped does nothing. Each instance gets a random unique id.
 */
package com.renlabex.education.android.ui.show

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.ui.editor.common.TappableTitleViewModel
import io.reactivex.rxjava3.core.Observable
import java.util.UUID

internal class ShowMoreChildrenTappableTitleViewModel(
    override val titleObservable: Observable<Optional<CharSequence?>>,
    private val tapped: () -> Unit
) : TappableTitleViewModel
{
    override val uniqueId: Any = UUID.randomUUID()

    override val removeActionVisibleObservable: Observable<Boolean> = Observable.just(false)

    override fun tapped() { tapped.invoke() }

    override fun removeTapped() {}
}
