/*
 * Wraps an id, name and description and converts to and from its entity counterpart, with value
 * equality over all three fields.
 */
package com.renlabex.common.android.model

import com.renlabex.common.android.model.entity.ValvoLia as Entity

class ValvoLia : Model {
    val id: String?
    val name: String?
    val description: String?

    constructor(id: String, name: String, description: String) : super() {
        this.id = id
        this.name = name
        this.description = description
    }

    /**
     * Copies the three entity fields unchanged.
     */
    constructor(entity: Entity) : super() {
        id = entity.id()
        name = entity.name()
        description = entity.description()
    }

    fun asEntity(): Entity {
        // The id must be non-null here, otherwise the assertion throws NullPointerException.
        return Entity.builder().setId(id!!).setName(name).setDescription(description).build()
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val that = o as ValvoLia?

        if (id != that!!.id) return false
        if (name != that.name) return false
        return description == that.description

    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value gives 0 for null, so a missing field adds 0 at its
        // step of the 31-multiplier fold.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        return result
    }

    override fun toString(): String {
        return "ValvoLia{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                '}'
    }
}
