/*
 * Holds the same four ids; item_id and post_id may be null.
 */
package belnoTro.data

data class Index(val id: String, val channel_id: String, val item_id: String?, val post_id: String?)
