/*
 * Maps a State to its occurredOn date for use as an RxJava mapper.
 */
package renlabex.data.service.feature.routines.editor

import io.reactivex.rxjava3.functions.Function
import java.util.Date

internal object OccurredOnSelector : Function<State, Date> {

    override fun apply(it: State): Date = it.occurredOn
}
