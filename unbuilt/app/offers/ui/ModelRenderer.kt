/*
 * Draws an OfferModel by looking up a Renderer keyed on the model's runtime class and passing
 * every argument to it unchanged. The renderer table is built once per ModelRenderer instance.
 * Most renderers, 16 of the 20, also receive this ModelRenderer as a constructor argument.
 */
package app.offers.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.style.ButtonModel
import app.style.CanvasModel
import app.style.CardModel
import app.style.ColumnModel
import app.style.ColumnRootModel
import app.style.HtmlModel
import app.style.HtmlTextModel
import app.style.ImageFrameModel
import app.style.ImageModel
import app.style.LottieModel
import app.style.OfferModel
import app.style.ProductPropertiesModel
import app.style.RadioButtonsGroupModel
import app.style.RadioButtonsModel
import app.style.ResponseButtonModel
import app.style.SpacerModel
import app.style.StatesLayoutModel
import app.style.TextModel
import app.style.TextNestedModel
import app.style.VStackModel
import app.style.VideoModel
import com.raltetia.roktux.component.ModifierFactory
import kotlinx.collections.immutable.persistentMapOf
import offer.ui.AdEvent
import offer.ui.NavRoute
import kotlin.reflect.KClass

internal class ModelRenderer {

    // Maps each model type to the renderer that draws it.
    val renderers = run {
        // One ModifierFactory instance is shared by every renderer that takes one; VStackRenderer
        // is the only entry built without it.
        val modifierFactory = ModifierFactory()

        // Keys are exact KClass values, so a subclass of a listed model type finds no entry. The
        // persistent map is filled once and not changed after construction.
        persistentMapOf<KClass<*>, Renderer<*>>(
            TextModel::class to TextRenderer(modifierFactory),
            HtmlModel::class to HtmlRenderer(modifierFactory),
            CardModel::class to CardRenderer(this, modifierFactory),
            LottieModel::class to LottieRenderer(this, modifierFactory),
            VideoModel::class to VideoRenderer(this, modifierFactory),
            StatesLayoutModel::class to StatesLayoutRenderer(this, modifierFactory),
            VStackModel::class to VStackRenderer(this),
            ProductPropertiesModel::class to ProductPropertiesRenderer(this, modifierFactory),
            ImageFrameModel::class to ImageFrameRenderer(this, modifierFactory),
            SpacerModel::class to SpacerRenderer(this, modifierFactory),
            CanvasModel::class to CanvasRenderer(this, modifierFactory),
            RadioButtonsGroupModel::class to RadioButtonsGroupRenderer(this, modifierFactory),
            HtmlTextModel::class to HtmlTextRenderer(this, modifierFactory),
            TextNestedModel::class to TextNestedRenderer(this, modifierFactory),
            ColumnRootModel::class to ColumnRootRenderer(this, modifierFactory),
            RadioButtonsModel::class to RadioButtonsRenderer(this, modifierFactory),
            ButtonModel::class to ButtonRenderer(this, modifierFactory),
            ImageModel::class to ImageRenderer(modifierFactory),
            ColumnModel::class to ColumnRenderer(modifierFactory),
            ResponseButtonModel::class to ResponseButtonRenderer(this, modifierFactory),
        )
    }

    /**
     * This method adds only the renderer lookup; progress, offerState, singleSelect, index and
     * onEventSent are forwarded as they are.
     */
    @Composable
    fun render(
        model: OfferModel,
        modifier: Modifier,
        progress: Boolean,
        offerState: NavRoute,
        singleSelect: Boolean,
        index: Int,
        onEventSent: (AdEvent) -> Unit,
    ) {
        // The as? cast checks only that the value is a Renderer, since its type argument is
        // erased. It relies on each map entry pairing a model class with the renderer built for
        // it.
        @Suppress("UNCHECKED_CAST")
        val renderer = renderers[model::class] as? Renderer<OfferModel>
        // If the model's class has no entry, renderer is null and nothing is drawn, with no error
        // or log.
        renderer?.render(model, modifier, progress, offerState, singleSelect, index, onEventSent)
    }
}
