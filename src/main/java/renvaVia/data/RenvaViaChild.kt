/*
 * Row tying routine_event_id to child_id and centre_id, with nullable insertion_index.
 */
package renvaVia.data

data class RenvaViaChild(
    val routine_event_id: String,
    val child_id: String,
    val centre_id: String,
    val insertion_index: Long?
)
