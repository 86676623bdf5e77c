/*
 * Decodes one event tied to a daily routine and a user, with its display details, media and an
 * optional sign-in.
 */
package renlabex.data.api.model.response.bulkcreate

import kotlinx.serialization.Serializable
import renlabex.data.api.Media

/**
 * Only notificationEnabledAt and signIn have defaults, so their keys may be absent. Every other
 * key is required for decoding. Timestamps stay as raw strings and are not parsed here.
 */
@Serializable
data class Event(
    val id: String,
    val createdAt: String,
    val dailyRoutineId: String,
    val description: String,
    val detailColour: String,
    val detailMedium: Media,
    val eventType: String,
    val fullDescription: String,
    val notes: String,
    val notificationEnabledAt: String? = null,
    val occurredAt: String,
    val routineType: String,
    val title: String,
    val updatedAt: String,
    val userId: String,
    val userName: String,
    val signIn: SignIn? = null
)
