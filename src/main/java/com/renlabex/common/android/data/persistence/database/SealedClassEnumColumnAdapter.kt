/*
 * Stores values of a sealed-class enumeration as text by delegating to a
 * SealedClassEnumStringSerializer built for the given KClass. Both directions turn a null
 * serializer result into IllegalArgumentException naming the value.
 */
package com.renlabex.common.android.data.persistence.database

import app.cash.sqldelight.ColumnAdapter
import com.renlabex.common.android.utility.json.SealedClassEnumStringSerializer
import kotlin.reflect.KClass

internal class SealedClassEnumColumnAdapter<T : Any>(type: KClass<T>) : ColumnAdapter<T, String> {

    private val serializer = SealedClassEnumStringSerializer(type)

    override fun decode(databaseValue: String): T = requireNotNull(serializer.read(databaseValue)) {
        "Unexpected databaseValue " + databaseValue
    }

    override fun encode(value: T): String = requireNotNull(serializer.write(value)) {
        "Unexpected value " + value
    }
}
