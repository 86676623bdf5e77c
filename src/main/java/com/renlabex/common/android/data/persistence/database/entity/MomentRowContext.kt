/*
 * Chooses which payload shape, Index or Show, a Moment is saved from.
 */
package com.renlabex.common.android.data.persistence.database.entity

enum class MomentRowContext {
    Index,
    Show,
}
