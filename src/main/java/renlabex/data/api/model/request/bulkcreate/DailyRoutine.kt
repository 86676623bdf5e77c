/*
 * Groups a list of kiosk events into one daily routine batch.
 */
package renlabex.data.api.model.request.bulkcreate

data class DailyRoutine(
    val events: List<KioskEvent>
)
