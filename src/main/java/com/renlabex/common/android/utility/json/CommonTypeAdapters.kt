/*
 * Creates one Gson TypeAdapter per sealed-class type from the API entities and onboarding
 * preferences, each turning object subclasses into snake_case strings and back. JvmName makes Java
 * callers see these top-level values as static getters on CommonTypeAdapters. Each adapter reads
 * its subclass list once, when it is built.
 */
@file:JvmName("CommonTypeAdapters")
@file:Suppress("unused")

package com.renlabex.common.android.utility.json

import com.renlabex.common.android.data.api.entity.LinkedPostType
import com.renlabex.common.android.data.api.entity.MediaBlockObjectFit
import com.renlabex.common.android.data.api.entity.RoutinesCollectionBehavior
import com.renlabex.common.android.data.api.entity.RoutinesCollectionEntityImportance
import com.renlabex.common.android.data.api.entity.RoutinesCollectionMatchingEventPropertyMode
import com.renlabex.common.android.data.api.entity.RoutinesCollectionMatchingEventTypeMode
import com.renlabex.common.android.data.api.entity.RoutinesCollectionMatchingType
import com.renlabex.common.android.data.api.entity.RoutinesCollectionOperationType
import com.renlabex.common.android.data.api.entity.StoryBlockType
import com.renlabex.common.android.data.service.user.preferences.OnboardingCheckpointIdentifier

/**
 * A type with a SealedClassEnumUnknown subclass keeps unrecognised strings instead of reading them
 * as null.
 */
val StoryBlockTypeTypeAdapter = SealedClassEnumTypeAdapter(StoryBlockType::class)
val MediaBlockObjectFitTypeAdapter = SealedClassEnumTypeAdapter(MediaBlockObjectFit::class)
val LinkedPostTypeTypeAdapter = SealedClassEnumTypeAdapter(LinkedPostType::class)
val OnboardingCheckpointIdentifierTypeAdapter = SealedClassEnumTypeAdapter(OnboardingCheckpointIdentifier::class)

/**
 * Reading matches only subclasses that are object declarations, because the match relies on
 * objectInstance.
 */
val RoutinesCollectionBehaviorTypeAdapter = SealedClassEnumTypeAdapter(RoutinesCollectionBehavior::class)
val RoutinesCollectionEntityImportanceTypeAdapter = SealedClassEnumTypeAdapter(RoutinesCollectionEntityImportance::class)
val RoutinesCollectionMatchingTypeTypeAdapter = SealedClassEnumTypeAdapter(RoutinesCollectionMatchingType::class)
val RoutinesCollectionMatchingEventTypeModeTypeAdapter = SealedClassEnumTypeAdapter(RoutinesCollectionMatchingEventTypeMode::class)
val RoutinesCollectionMatchingEventPropertyModeTypeAdapter = SealedClassEnumTypeAdapter(RoutinesCollectionMatchingEventPropertyMode::class)
val RoutinesCollectionOperationTypeTypeAdapter = SealedClassEnumTypeAdapter(RoutinesCollectionOperationType::class)
