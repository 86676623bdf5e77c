/*
 * Holds an id and channel id, plus item and post ids that may be null.
 */
package belnoTro.data

data class FindDescriptorByItemId(val id: String, val channel_id: String, val item_id: String?, val post_id: String?)
