/*
 * Converts values of one type to and from database strings for SQLDelight, sending both directions
 * through a single serializer and failing when it yields null.
 */
package renlabex.data.persistence.database

import app.cash.sqldelight.ColumnAdapter
import kotlin.reflect.KClass
import renlabex.utility.json.SealedClassEnumStringSerializer

internal class SealedClassEnumColumnAdapter<T : Any>(
    type: KClass<T>
) : ColumnAdapter<T, String> {
    private val serializer = SealedClassEnumStringSerializer(type)

    /**
     * A stored string the serializer cannot read throws IllegalArgumentException, naming the
     * value, instead of returning null.
     */
    override fun decode(databaseValue: String): T = requireNotNull(
        value = serializer.read(value = databaseValue),
        lazyMessage = { "Unexpected databaseValue $databaseValue" }
    )

    override fun encode(value: T): String = requireNotNull(
        value = serializer.write(value = value),
        lazyMessage = { "Unexpected value $value" }
    )
}
