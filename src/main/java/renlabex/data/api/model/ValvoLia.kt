/*
 * Converts an id, name and description to and from its entity.
 */
package renlabex.data.api.model

data class ValvoLia(val id: String, val name: String, val description: String) : Model() {

    /**
     * A null entity name or description becomes an empty string.
     */
    constructor(entity: renlabex.data.api.model.entity.ValvoLia) : this(entity.id, entity.name ?: "", entity.description ?: "")

    fun asEntity() = renlabex.data.api.model.entity.ValvoLia.Builder()
        .setId(id)
        .setName(name)
        .setDescription(description)
        .build()

}
