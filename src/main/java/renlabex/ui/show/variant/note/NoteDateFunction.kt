/*
 * Extracts a note detail's date; a null date throws NullPointerException from the non-null
 * assertion.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import java.util.Date
import renlabex.data.service.preview.NoteDetail

object NoteDateFunction : Function<NoteDetail, Date> {
    override fun apply(t: NoteDetail): Date {
        return t!!.date!!
    }
}
