/*
 * Implemented by types that can supply their RenvaViaTypeData.
 */
package renlabex.data.service.feature.routines.entity

interface RenvaViaTypeDataConvertible {
    val renvaViaTypeData: RenvaViaTypeData
}
