/*
 * Stores Uri columns as text for SQLDelight, decoding with Uri.parse and encoding with toString.
 */
package com.renlabex.common.android.data.persistence.database.entity

import android.net.Uri

import app.cash.sqldelight.ColumnAdapter

object UriColumnAdapter : ColumnAdapter<Uri, String> {
    override fun decode(databaseValue: String): Uri = Uri.parse(databaseValue)
    override fun encode(value: Uri): String = value.toString()
}
