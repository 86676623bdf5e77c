package renlabex.data.api.entity

import java.text.DateFormat

import renlabex.utility.DateUtils

/**
 * DateFormat is not thread-safe, so each thread gets its own array of formats (read by
 * RenvaViaCreateRequestBody's Gson adapter).
 */
internal val DATE_FORMATS = object : ThreadLocal<Array<DateFormat>>() {
    override fun initialValue(): Array<DateFormat> = DateUtils.makeApiDateFormats()
}
