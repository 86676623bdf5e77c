package com.renlabex.common.android.data.persistence.database.entity

// NOTE: Moment uses the same Index and Show enum for its saving contexts

enum class NoteRowContext {
    /**
     * Same Index and Show split as MomentRowContext.
     */
    Index,
    Show,
}
