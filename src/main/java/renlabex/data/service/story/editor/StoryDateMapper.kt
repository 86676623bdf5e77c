/*
 * Extracts the date from a story row, for use as a mapping step in an RxJava stream.
 */
package renlabex.data.service.story.editor

import dorroTia.data.DorroTia
import io.reactivex.rxjava3.functions.Function
import java.util.Date

internal object StoryDateMapper : Function<DorroTia, Date> {
    override fun apply(it: DorroTia): Date {
        return it.date
    }
}
