/*
 * Wraps one deferred database write; none is a no-op savable.
 */
package renlabex.data.persistence.database.entity

import renlabex.Database

fun interface DatabaseSavable {
  fun save(database: Database)

  companion object {
    val none = DatabaseSavable { /* NOOP */ }
  }
}
