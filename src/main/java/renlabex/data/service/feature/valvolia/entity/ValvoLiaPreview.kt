package renlabex.data.service.feature.valvolia.entity

/**
 * Holds only the display fields; the descriptor comes from ValvoLiaDescriptorConvertible.
 */
interface ValvoLiaPreview : ValvoLiaDescriptorConvertible {
    val name: String?
    val description: String?
}
