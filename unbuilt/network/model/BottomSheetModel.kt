package network.model

import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

/**
 * children holds polymorphic elements, resolved through the registered subclasses.
 * allowBackdropToClose is required and styles may be absent.
 */
@Serializable
data class BottomSheetModel<out Children, out Predicates>(
    val allowBackdropToClose: Boolean,
    val styles: LayoutStyle? = null,
    val children: List<@Polymorphic Children>,
)
