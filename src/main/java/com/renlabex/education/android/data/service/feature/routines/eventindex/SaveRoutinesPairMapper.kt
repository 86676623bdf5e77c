/*
 * Unpacks a database and response pair and writes the response through SaveRoutinesTransaction,
 * returning Unit.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.RoutinesResponse
import io.reactivex.rxjava3.functions.Function

internal class SaveRoutinesPairMapper(private val impl: RoutinesEventIndexServiceChildIndexImpl) : Function<Pair<Database, RoutinesResponse>, Unit> {
    override fun apply(unnamedParameter: Pair<Database, RoutinesResponse>) {
        val (database, response) = unnamedParameter
        // Passing false as noEnclose lets this run inside an already open transaction instead of
        // throwing.
        database.transaction(false, SaveRoutinesTransaction(database, impl, response))
    }
}
