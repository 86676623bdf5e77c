/*
 * Maps an is-empty flag to an optional message cell, inverted from the other optional mappers.
 * True means the message is empty, so it gives an empty Optional.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.ui.show.ShowCell
import com.renlabex.education.android.ui.show.Text
import io.reactivex.rxjava3.functions.Function

internal class MessageCellOptional(
    private val messageCell: Text
) : Function<Boolean, Optional<ShowCell>> {
    override fun apply(
        it: Boolean
    ): Optional<ShowCell> = if (it) Optional.empty() else messageCell.toOptional()
}
