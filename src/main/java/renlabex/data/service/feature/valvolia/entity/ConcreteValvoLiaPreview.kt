/*
 * Adapts an API ValvoLia into a preview; every property reads the wrapped entity on access, and
 * the descriptor keeps only its id.
 */
package renlabex.data.service.feature.valvolia.entity

import renlabex.data.api.entity.ValvoLia

data class ConcreteValvoLiaPreview(val valvoLia: ValvoLia) : ValvoLiaPreview {
    override val name: String? get() = valvoLia.name
    override val description: String? get() = valvoLia.description
    override val valvoLiaDescriptor: ValvoLiaDescriptor get() = ValvoLiaDescriptor(valvoLia.id)
}
