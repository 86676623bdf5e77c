/*
 * Marks a drop position beside an adapter item: Top and Bottom are horizontal cursors and Left and
 * Right are vertical. Right and Bottom report the preceding index as their adjusted index.
 */
package com.renlabex.education.android.ui.editor.story

sealed class DropCursor constructor(val adapterIndex: Int) {
    val horizontal get() = this is Top || this is Bottom
    val vertical get() = !horizontal

    val adjustedAdapterIndex: Int
        get() = if (this is Right || this is Bottom) adapterIndex - 1 else adapterIndex

    /**
     * Horizontal ids add adapterIndex*31 to a constant, so index 2 adds 62; vertical ids are the
     * index itself.
     */
    val id: Int
        get() = if (horizontal) {
            0x5183B9 + adapterIndex * 31
        } else {
            adapterIndex
        }

    class Top(adapterIndex: Int) : DropCursor(adapterIndex)

    class Bottom(adapterIndex: Int) : DropCursor(adapterIndex)

    class Left(adapterIndex: Int) : DropCursor(adapterIndex)

    class Right(adapterIndex: Int) : DropCursor(adapterIndex)
}
