/*
 * Marks a drop position beside an adapter item, where Left and Right count as vertical and Top and
 * Bottom as horizontal.
 */
package renlabex.ui.editor.story

sealed class DropCursor(val adapterIndex: Int) {

    class Left(adapterIndex: Int) : DropCursor(adapterIndex)

    class Top(adapterIndex: Int) : DropCursor(adapterIndex)

    class Right(adapterIndex: Int) : DropCursor(adapterIndex)

    class Bottom(adapterIndex: Int) : DropCursor(adapterIndex)

    val horizontal: Boolean
        get() = this is Top || this is Bottom

    val vertical: Boolean
        get() = !horizontal

    val adjustedAdapterIndex: Int
        get() {
            // Right and Bottom step back one, e.g. Right(3) gives 2.
            return if (this is Left || this is Top) adapterIndex else adapterIndex - 1
        }

    val id: Int
        get() {
            // Horizontal ids are offset, e.g. index 2 gives 5342199, and same-axis cursors at one
            // index share an id.
            return if (horizontal) adapterIndex * 31 + 5342137 else adapterIndex
        }
}
