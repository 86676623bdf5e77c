package com.renlabex.education.android.data.service.feature.routines.eventindex

internal object MaxInsertionIndexFunction: (Long?) -> Long {
    // Falls back to -1 when no index is stored yet.
    override fun invoke(p1: Long?): Long {
        // -1 lets the first insertion, at the next index, start from zero.
        return p1 ?: -1
    }
}
