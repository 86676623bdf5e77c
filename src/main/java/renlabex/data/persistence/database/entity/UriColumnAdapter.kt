package renlabex.data.persistence.database.entity

import android.net.Uri
import app.cash.sqldelight.ColumnAdapter

/**
 * Lets SQLDelight store Uri columns as text, decoding with Uri.parse and encoding with toString.
 */
object UriColumnAdapter : ColumnAdapter<Uri, String> {

  override fun decode(databaseValue: String): Uri = Uri.parse(databaseValue)

  override fun encode(value: Uri) = value.toString()
}
