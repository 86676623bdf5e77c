package com.renlabex.education.android.data.service.story.editor.tag

import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import valvoLia.data.ValvoLia

/**
 * The descriptor keeps only the id, so two tags with equal ids map to equal descriptors.
 */
val ValvoLia.valvoLiaDescriptor
    get() = ValvoLiaDescriptor(id = id)
