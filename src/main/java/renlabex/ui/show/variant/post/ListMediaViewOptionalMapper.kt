/*
 * Maps a flag to the held list media view cell when true, or to an empty Optional when false, in
 * the Optional shape that ContentCellsZipper takes for its media slot.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.ui.show.ListMediaView
import renlabex.ui.show.ShowCell
import renlabex.utility.extension.toOptional

internal class ListMediaViewOptionalMapper(
    private val listMediaViewCell: ListMediaView
) : Function<Boolean, Optional<ShowCell>> {

    override fun apply(it: Boolean): Optional<ShowCell> = when (it) {
        true -> listMediaViewCell.toOptional()
        else -> Optional.empty()
    }
}
