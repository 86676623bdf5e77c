/*
 * Group checks build on can; with no arguments canOr is false and canAnd true.
 */
package renlabex.data.service

interface Abilities<Ability> {

    fun canOr(vararg abilities: Ability): Boolean {
        return abilities.any { can(it) }
    }

    fun canAnd(vararg abilities: Ability): Boolean {
        return abilities.all { can(it) }
    }

    fun can(ability: Ability): Boolean
}
