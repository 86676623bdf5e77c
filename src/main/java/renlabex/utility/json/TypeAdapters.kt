/*
 * Creates one SealedClassEnumTypeAdapter per sealed type for Serialization to register with its
 * Gson builder. The values are top-level, so each is built once, when this file's class is first
 * loaded. Serialization passes each one to registerTypeAdapter for the same class given here.
 */
package renlabex.utility.json

import renlabex.data.api.entity.LinkedPostType
import renlabex.data.api.entity.MediaBlockObjectFit
import renlabex.data.api.entity.RoutinesCollectionBehavior
import renlabex.data.api.entity.RoutinesCollectionEntityImportance
import renlabex.data.api.entity.RoutinesCollectionMatchingEventPropertyMode
import renlabex.data.api.entity.RoutinesCollectionMatchingEventTypeMode
import renlabex.data.api.entity.RoutinesCollectionMatchingType
import renlabex.data.api.entity.RoutinesCollectionOperationType
import renlabex.data.api.entity.StoryBlockType
import renlabex.data.service.user.preferences.OnboardingCheckpointIdentifier

/**
 * Adding a sealed type takes a value here and a matching registerTypeAdapter line in
 * Serialization, because a value left unregistered has no effect on Gson.
 */
val storyBlockTypeTypeAdapter = SealedClassEnumTypeAdapter(StoryBlockType::class)
val mediaBlockObjectFitTypeAdapter = SealedClassEnumTypeAdapter(MediaBlockObjectFit::class)
val linkedPostTypeTypeAdapter = SealedClassEnumTypeAdapter(LinkedPostType::class)
val onboardingCheckpointIdentifierTypeAdapter = SealedClassEnumTypeAdapter(OnboardingCheckpointIdentifier::class)
val routinesCollectionBehaviorTypeAdapter = SealedClassEnumTypeAdapter(RoutinesCollectionBehavior::class)
val routinesCollectionEntityImportanceTypeAdapter = SealedClassEnumTypeAdapter(RoutinesCollectionEntityImportance::class)
val routinesCollectionMatchingTypeTypeAdapter = SealedClassEnumTypeAdapter(RoutinesCollectionMatchingType::class)
val routinesCollectionMatchingEventTypeModeTypeAdapter = SealedClassEnumTypeAdapter(RoutinesCollectionMatchingEventTypeMode::class)
val routinesCollectionMatchingEventPropertyModeTypeAdapter = SealedClassEnumTypeAdapter(RoutinesCollectionMatchingEventPropertyMode::class)
/**
 * The ten values here match the ten sealed-type registrations in Serialization one for one.
 */
val routinesCollectionOperationTypeTypeAdapter = SealedClassEnumTypeAdapter(RoutinesCollectionOperationType::class)
