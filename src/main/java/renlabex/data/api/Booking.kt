/*
 * Serializable value holder for one room booking, with the date and both times kept as plain
 * strings.
 */
package renlabex.data.api

import kotlinx.serialization.Serializable

@Serializable
data class Booking(
    val roomName: String,
    val date: String,
    val startTime: String,
    val endTime: String,
    val isCasual: Boolean,
    val bookingStatus: String
)
