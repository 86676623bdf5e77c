package renlabex.app

import app.cash.sqldelight.db.AfterVersion

import java.util.Comparator

/**
 * Orders AfterVersion callbacks by their `afterVersion` value, lowest first.
 */
internal class AfterVersionComparator<T> : Comparator<AfterVersion> {

    override fun compare(
        o: AfterVersion,
        o1: AfterVersion
    ): Int {
        // Equal afterVersion values compare as 0, so their relative order depends on the sorting
        // algorithm used.
        return compareValues(o.afterVersion, o1.afterVersion)
    }
}
