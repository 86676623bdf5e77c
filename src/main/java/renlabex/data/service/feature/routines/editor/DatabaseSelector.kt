/*
 * Maps a session to its database for use as an RxJava mapper.
 */
package renlabex.data.service.feature.routines.editor

import io.reactivex.rxjava3.functions.Function
import renlabex.Database
import renlabex.data.session.Session

internal object DatabaseSelector : Function<Session, Database> {

    override fun apply(it: Session): Database = it.database
}
