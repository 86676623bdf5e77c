/*
 * An RxJava Function that ignores its Unit input and always returns the Optional child preview
 * given when it was constructed.
 */
package renlabex.data.service.note.editor.category

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.user.ChildPreview

private class ConstantChildOptional(
    private val child: Optional<ChildPreview>
) : Function<Unit, Optional<ChildPreview>> {

    override fun apply(unit: Unit) = child
}
