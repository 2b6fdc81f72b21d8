/*
 * Renders a LayoutModel through one of three paths picked by `type`. Type 0 shows an OfferModel
 * inside O.B_2.a, with a scrim colour taken from the styles' backgrounds and a dismiss callback.
 * Type 1 resolves a MarketingViewModel for the current offer and renders its loaded layout through
 * compProperties. Any other value animates each child of a TappableElement in and out. All three
 * paths take the same arguments and start by building a dirty bitmask from `changed`, where each
 * parameter owns a three-bit slot; they skip their body when the checked slots all hold the lower
 * value and B() returns true. Values kept between calls are read with M(), compared with the
 * R.l_2.a marker and replaced through j0 when missing or when an input they depend on reports a
 * change.
 */
package app.offers.ui

import R.b0_2
import R.f0_2
import R.z0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.callbacks.EffectCollectorLambda
import app.callbacks.SheetValueChangeLambda
import app.callbacks.ViewModelCallback
import app.di.DiComponent
import app.di.DiComponentLocal
import app.di.graph.DiGraph
import app.di.graph.DiModuleImpl
import app.di.module.DiModule
import app.di.module.FactoryProvider
import app.marketing.MarketingUiModel
import app.marketing.MarketingViewModel
import app.marketing.MarketingViewModelFactory
import app.state.Loaded
import app.state.Loading
import app.state.Retry
import app.state.UiState
import app.style.ContainerStyle
import app.style.CustomModel
import app.style.LayoutModel
import app.style.OfferModel
import app.style.StateStyle
import app.style.TappableElement
import app.style.ThemeColorUiModel
import app.ui.ViewComposedModifier
import com.raltetia.roktux.component.ComponentStyles
import offer.ui.OfferState

class ComponentRenderer : Renderer {
    /**
     * Selects the render path: 0 goes to renderOfferModel, 1 to renderCustomModel, and every other
     * value to renderListModel.
     */
    val type: Int
    /**
     * renderCustomModel reads this factory to render the layout that its view model has loaded.
     */
    val compProperties: OfferFactory

    /**
     * The one-argument form always yields type 1, the CustomModel path.
     */
    constructor(factory: OfferFactory) {
        type = 1
        compProperties = factory
    }

    /**
     * Stores `type` exactly as given, so this form can select any of the three paths.
     */
    constructor(factory: OfferFactory, modifierFactory: ComponentStyles, type: Int) {
        this.type = type
        when (type) {
            2 -> compProperties = factory
            else -> compProperties = factory
        }
    }

    override fun render(
        model: LayoutModel,
        modifier: d0.n,
        isOfferEnabled: Boolean,
        offerState: OfferState,
        isPositiveInteraction: Boolean,
        instanceId: Int,
        onEventSent: (Any?) -> Unit,
        composer: R.m_2,
        changed: Int
    ) {
        // Each branch casts `model` to the subtype its path expects; a model of the wrong subtype
        // for `type` throws ClassCastException.
        when (type) {
            0 -> renderOfferModel(
                model as OfferModel, modifier, isOfferEnabled, offerState, isPositiveInteraction, instanceId,
                onEventSent, composer, changed
            )
            1 -> renderCustomModel(
                model as CustomModel, modifier, isOfferEnabled, offerState, isPositiveInteraction, instanceId,
                onEventSent, composer, changed
            )
            else -> renderListModel(
                model as TappableElement, modifier, isOfferEnabled, offerState, isPositiveInteraction, instanceId,
                onEventSent, composer, changed
            )
        }
    }

    fun renderOfferModel(
        model: OfferModel,
        modifier: d0.n,
        isOfferEnabled: Boolean,
        offerState: OfferState,
        isPositiveInteraction: Boolean,
        instanceId: Int,
        onEventSent: (Any?) -> Unit,
        composer: R.m_2,
        changed: Int
    ) {
        val composerImpl = composer as R.t_2
        composerImpl.a0(283473066)
        var dirty: Int
        // Slots are three bits wide: model uses 0xe (bits 1–3), modifier uses 0x70, and so on up
        // to `this` at 0x1c00000. A slot the caller left at zero is filled from a composer check,
        // giving 4 or 2 for the first slot and values shifted left three bits per later slot.
        if ((changed and 0xe) == 0) {
            dirty = (if (composerImpl.f(model)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.f(modifier)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composerImpl.g(isOfferEnabled)) 256 else 128)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.f(offerState)) 2048 else 1024)
        }
        if ((0xe000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.g(isPositiveInteraction)) 16384 else 8192)
        }
        if ((0x70000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.d(instanceId)) 131072 else 65536)
        }
        if ((0x380000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.h(onEventSent)) 1048576 else 524288)
        }
        if ((0x1c00000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.f(this)) 8388608 else 4194304)
        }
        // The mask 0x16db6db keeps bit 0 and the lowest and highest bit of each of the eight
        // slots. 4793490 (0x492492) is the lowest bit alone in every slot, for example 2 for model
        // and 16 for modifier. So the body is skipped only if all eight slots hold the lower
        // value, bit 0 is clear and B() returns true.
        if ((0x16db6db and dirty) == 4793490 && composerImpl.B()) {
            composerImpl.S()
        } else {
            val styles = model.styles
            composerImpl.Z(17669245)
            val boxedIndex: Any = instanceId
            val boxedEnabled: Any = isOfferEnabled
            val changedStyles = composerImpl.f(styles)
            // The background colour is recomputed when the check on instanceId, styles or
            // isOfferEnabled reports true, or when no value has been stored yet.
            val invalid = composerImpl.f(boxedIndex) or changedStyles or composerImpl.f(boxedEnabled)
            var cachedColor = composerImpl.M()
            val empty: b0_2 = R.l_2.a
            if (invalid || cachedColor == empty) {
                var color: ThemeColorUiModel?
                if (styles != null) {
                    color = null
                    // Walks back from the current index to the first style with a background,
                    // trying the alternate styles first when enabled.
                    for (pass in 0 until 2) {
                        val useAlternate: Int
                        // The alternate styles are tried first only when isOfferEnabled is true;
                        // otherwise the single pass uses the default styles.
                        if (isOfferEnabled && pass == 0) {
                            useAlternate = 1
                        } else {
                            useAlternate = 0
                        }
                        // Example: with instanceId 2, styles[2] without a background and styles[1]
                        // with one, the colour comes from index 1. getOrNull gives null for an
                        // index past the end of the list, so the walk just moves to lower indices.
                        for (index in instanceId downTo 0) {
                            val style = styles.getOrNull(index) as StateStyle?
                            val containerStyle: ContainerStyle? = if (useAlternate != 0) {
                                if (style == null) null else style.alternateStyle as ContainerStyle?
                            } else if (style == null) {
                                null
                            } else {
                                style.defaultStyle as ContainerStyle?
                            }
                            if (containerStyle != null) {
                                val background = containerStyle.backgroundColor
                                if (background != null) {
                                    color = background
                                }
                            }
                            if (color != null) {
                                break
                            }
                        }
                        // The loop ends after the first pass unless that pass used alternate
                        // styles and found nothing; in that case a second pass repeats the walk
                        // over the default styles.
                        if (useAlternate == 0 || color != null) {
                            break
                        }
                    }
                } else {
                    color = null
                }
                // When no style had a background, null is stored, and the scrim falls back to a
                // default below.
                if (color != null) {
                    val colorValue = ComponentStyles.toColorValue(color, false)
                    cachedColor = k0.o(colorValue)
                } else {
                    cachedColor = null
                }
                composerImpl.j0(cachedColor)
            }
            val backgroundColor = cachedColor as k0.o?
            composerImpl.q(false)
            val changedModel = composerImpl.f(model)
            var valueChangeCallback = composerImpl.M()
            // The value-change callback is rebuilt only when the model check reports a change.
            if (changedModel || valueChangeCallback == empty) {
                valueChangeCallback = SheetValueChangeLambda(model, 17)
                composerImpl.j0(valueChangeCallback)
            }
            val sheetState = O.B_2.f(valueChangeCallback as Function1<Any?, Boolean>, composerImpl, 6, 0)
            var dismissedHolder = composerImpl.M()
            // This holder starts as false and is created only once; no input causes it to be
            // replaced. The same f0_2 is therefore shared by DismissLambda and SheetContentLambda
            // on every call.
            if (dismissedHolder == empty) {
                dismissedHolder = R.B_2.v(false)
                composerImpl.j0(dismissedHolder)
            }
            val dismissedState = dismissedHolder as f0_2
            composerImpl.Z(1461346684)
            val scrimColor: Long
            // With no background found, the scrim is O.d_2.b's colour at alpha 0.32 through
            // k0.o.b. Otherwise the found background's `a` value is used as it is.
            if (backgroundColor == null) {
                val defaultValue = O.a_2.a
                scrimColor = k0.o.b(O.d_2.b(composerImpl, 30), 0.32f)
            } else {
                scrimColor = backgroundColor.a
            }
            composerImpl.q(false)
            val transparent = k0.o.e
            val properties = O.C_2(false)
            val invalidDismiss = composerImpl.f(dismissedState) or composerImpl.f(onEventSent)
            var dismiss = composerImpl.M()
            // The dismiss lambda is rebuilt when either dismissedState or onEventSent reports a
            // change, so it never holds a stale callback.
            if (invalidDismiss || dismiss == empty) {
                dismiss = DismissLambda(onEventSent, dismissedState, 0)
                composerImpl.j0(dismiss)
            }
            // The container colour is k0.o.e, and the computed colour is passed as the scrim. The
            // final flags are 0x30030000 plus this call's modifier slot (dirty and 0x70).
            O.B_2.a(
                dismiss as () -> Unit, modifier, sheetState, 0.0f, null, transparent, 0L, 0.0f, scrimColor,
                RendererSingletons.dragHandle, null, properties,
                Z.d_2.b(
                    -1702906579, composerImpl,
                    SheetContentLambda(
                        onEventSent, dirty, this, model, dismissedState, isOfferEnabled, offerState,
                        isPositiveInteraction, instanceId
                    )
                ),
                composerImpl,
                0x30030000 or (dirty and 0x70)
            )
        }
        // If s() returns null, nothing is registered. Otherwise the stored lambda carries the
        // original `changed`, not `dirty`, and selector 0 for this path.
        val scope: z0_2 = composerImpl.s() ?: return
        scope.d = RecomposeLambda(
            this, model, modifier, isOfferEnabled, offerState, isPositiveInteraction, instanceId, onEventSent,
            changed, 0
        )
    }

    fun renderCustomModel(
        model: CustomModel,
        modifier: d0.n,
        isOfferEnabledCheckApi: Boolean,
        offerState: OfferState,
        isPositiveInteraction: Boolean,
        instanceId: Int,
        onEventSent: (Any?) -> Unit,
        composer: R.m_2,
        changed: Int
    ) {
        val composerImpl = composer as R.t_2
        composerImpl.a0(-466375976)
        var dirty: Int
        // There is no model slot here because the model is never checked; bits 1–3 come straight
        // from `changed`.
        if ((changed and 0x70) == 0) {
            dirty = (if (composerImpl.f(modifier)) 32 else 16) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composerImpl.g(isOfferEnabledCheckApi)) 256 else 128)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.f(offerState)) 2048 else 1024)
        }
        if ((0xe000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.g(isPositiveInteraction)) 16384 else 8192)
        }
        if ((0x70000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.d(instanceId)) 131072 else 65536)
        }
        if ((0x380000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.h(onEventSent)) 1048576 else 524288)
        }
        val dirtyAll =
            if ((0x1c00000 and changed) == 0) dirty or (if (composerImpl.f(this)) 8388608 else 4194304) else dirty
        // 0x16db6d1 and 4793488 drop the model slot's bits from the 0x16db6db/4793490 pair used by
        // the other paths. Skipping therefore depends only on the seven slots from modifier to
        // `this`.
        if ((dirtyAll and 0x16db6d1) == 4793488 && composerImpl.B()) {
            composerImpl.S()
        } else {
            val component = composerImpl.j(DiComponentLocal.local) as DiComponent
            // The graph is built only when no value is stored yet. A later change to
            // offerState.currentOffer does not rebuild it; only the view-model key below follows
            // the new offer.
            var graph = composerImpl.M()
            if (graph == R.l_2.a) {
                val offerIndex = offerState.currentOffer
                // Custom states are looked up by the current offer as a string key, for example
                // "3" for offer 3. A missing entry becomes an empty map.
                var customStates: Any? = offerState.customStates[offerIndex.toString()] as ud.f_2?
                if (customStates == null) {
                    customStates = emptyMap<Any?, Any?>()
                }
                val module: DiModule = DiModuleImpl()
                val factoryClass = MarketingViewModelFactory::class.java
                val factoryLambda = StateHolderFactoryLambda(offerIndex, customStates, 1)
                // The factory is registered under MarketingViewModelFactory's class with a null
                // qualifier, matching the lookup on the graph below. The graph joins this module
                // with the DiComponent read from DiComponentLocal.local.
                module.register(factoryClass, null, FactoryProvider(factoryLambda))
                val modules = listOf(module)
                val components = listOf(component)
                graph = DiGraph(modules, components)
                composerImpl.j0(graph)
            }
            val viewModelFactory =
                (graph as DiGraph).get(MarketingViewModelFactory::class.java, null) as MarketingViewModelFactory
            // The key is the current offer as a string. It is passed with the owner, the factory
            // and the extras to Ud.d_2.R.
            val key = offerState.currentOffer.toString()
            composerImpl.Z(1729797275)
            val owner: ViewModelStoreOwner? = S1.a_2.a(composerImpl)
            // There is no fallback owner: rendering a CustomModel without one throws here.
            if (owner == null) {
                throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            }
            // Extras come from the owner when it implements HasDefaultViewModelProviderFactory,
            // and from R1.a_2.b otherwise.
            val extras: R1.c_2 = if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelCreationExtras else R1.a_2.b
            val viewModel: ViewModel =
                Ud.d_2.R(MarketingViewModel::class, owner, key, viewModelFactory, extras, composerImpl)
            composerImpl.q(false)
            val marketingViewModel = viewModel as MarketingViewModel
            val state = Ud.h_2.h(marketingViewModel.uiState, composerImpl).value as UiState
            composerImpl.Z(1025540718)
            val effectsOwner: MarketingViewModel
            // Only a Loaded state renders content. Loading, Retry and any other state draw
            // nothing, but the effects below are still collected.
            if (state != Loading && state !is Retry && state is Loaded) {
                val columnModifier = G0.l_2.a(modifier, false, ColumnSemantics.properties)
                val measurePolicy = F.r_2.a(F.j_2.c, d0.b_2.l, composerImpl)
                val hashCode = java.lang.Long.hashCode(composerImpl.T)
                val localMap = composerImpl.l()
                val materialized = de.c_2.M(composerImpl, columnModifier)
                val nodeFactory = z0.i_2.b
                composerImpl.c0()
                // k(nodeFactory) runs when S_3 is true and m0() otherwise. The measure policy,
                // local map and materialized modifier are then passed to R.B_2.A with their z0.i_2
                // setters.
                if (composerImpl.S_3) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.m0()
                }
                R.B_2.A(composerImpl, measurePolicy, z0.i_2.f)
                R.B_2.A(composerImpl, localMap, z0.i_2.e)
                val setHash = z0.i_2.i
                // The hash is passed on only when S_3 is true or the stored value differs from the
                // current hash.
                if (composerImpl.S_3 || composerImpl.M() != hashCode) {
                    u4.k_2.p(hashCode, composerImpl, hashCode, setHash)
                }
                R.B_2.A(composerImpl, materialized, z0.i_2.c)
                val data = (state as Loaded).data as MarketingUiModel
                val layout = data.layout
                val callback = ViewModelCallback(marketingViewModel, 3)
                val layoutIndex = marketingViewModel.layoutIndex
                val composedModifier = ViewComposedModifier(callback, layoutIndex)
                val wrappedModifier = d0.h_2(composedModifier)
                // The copy takes customStates and stateUpdates from the loaded data, so the child
                // sees the view model's state rather than the caller's.
                val updatedState = OfferState.copyDefault(
                    offerState, 0, 0, 0, data.customStates, data.stateUpdates, 175
                )
                val eventHandler = ViewModelEventLambda(marketingViewModel, 0)
                val factory = compProperties
                effectsOwner = marketingViewModel
                factory.createComponent(
                    layout, wrappedModifier, isOfferEnabledCheckApi, updatedState, isPositiveInteraction, instanceId,
                    eventHandler, composerImpl, dirtyAll and 0x7e380
                )
                composerImpl.q(true)
            } else {
                effectsOwner = marketingViewModel
            }
            composerImpl.q(false)
            // This runs in every UI state, so effects from the view model reach onEventSent
            // through EffectCollectorLambda even before loading finishes.
            R.B_2.f(composerImpl, effectsOwner.effects, EffectCollectorLambda(effectsOwner, onEventSent, null, 17))
        }
        // Selector 8 marks this path in the stored lambda.
        val scope: z0_2 = composerImpl.s() ?: return
        scope.d = RecomposeLambda(
            this, model, modifier, isOfferEnabledCheckApi, offerState, isPositiveInteraction, instanceId,
            onEventSent, changed, 8
        )
    }

    fun renderListModel(
        model: TappableElement,
        modifier: d0.n,
        isOfferEnabledCheckApi: Boolean,
        offerState: OfferState,
        isPositiveInteraction: Boolean,
        instanceId: Int,
        onEventSent: (Any?) -> Unit,
        composer: R.m_2,
        changed: Int
    ) {
        val composerImpl = composer as R.t_2
        composerImpl.a0(-250803948)
        var dirty: Int
        if ((changed and 0xe) == 0) {
            dirty = (if (composerImpl.f(model)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.f(modifier)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composerImpl.g(isOfferEnabledCheckApi)) 256 else 128)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.f(offerState)) 2048 else 1024)
        }
        if ((0xe000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.g(isPositiveInteraction)) 16384 else 8192)
        }
        if ((0x70000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.d(instanceId)) 131072 else 65536)
        }
        if ((0x380000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.h(onEventSent)) 1048576 else 524288)
        }
        if ((0x1c00000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.f(this)) 8388608 else 4194304)
        }
        if ((0x16db6db and dirty) == 4793490 && composerImpl.B()) {
            composerImpl.S()
        } else {
            val styles = model.styles
            val transition = model.transition
            // Visibility is derived from the styles, instanceId, isPositiveInteraction and the
            // offer state through Ud.g_2.j.
            val visible = Ud.g_2.j(styles, instanceId, isPositiveInteraction, offerState)
            val changedVisible = composerImpl.f(visible)
            var visibleHolder = composerImpl.M()
            val empty: b0_2 = R.l_2.a
            // The state starts true only when the element is visible and both enter and exit equal
            // z.B_2.b. Otherwise it starts false, for example when visible with a non-none enter,
            // which leaves the change to VisibilityEffect. The holder is rebuilt whenever the
            // check on `visible` reports a change.
            if (changedVisible || visibleHolder == empty) {
                val initiallyVisible: Boolean
                if (visible) {
                    val enter = transition.enter
                    val none = z.B_2.b
                    if (enter == none && transition.exit == none) {
                        initiallyVisible = true
                    } else {
                        initiallyVisible = false
                    }
                } else {
                    initiallyVisible = false
                }
                visibleHolder = R.B_2.v(initiallyVisible)
                composerImpl.j0(visibleHolder)
            }
            val visibleState = visibleHolder as f0_2
            val boxedVisible: Any = visible
            val invalidEffect = composerImpl.f(visible) or composerImpl.f(visibleState)
            var effect = composerImpl.M()
            // The effect is rebuilt when `visible` or the state holder reports a change. It is
            // then passed to R.B_2.f keyed by the boxed visibility.
            if (invalidEffect || effect == empty) {
                effect = VisibilityEffect(visible, visibleState, null)
                composerImpl.j0(effect)
            }
            R.B_2.f(composerImpl, boxedVisible, effect as Function2<Any?, Any?, Any?>)
            // Null children are skipped. Each remaining child gets its own animation call, and all
            // of them share the same visibleState, modifier and transitions.
            for (child in model.children as Iterable<LayoutModel?>) {
                if (child != null) {
                    androidx.compose.animation.a_2.b(
                        visibleState.value as Boolean, modifier, transition.enter, transition.exit, null,
                        Z.d_2.b(
                            -1095791164, composerImpl,
                            ChildContentLambda(
                                this, child, instanceId, isOfferEnabledCheckApi, dirty, offerState,
                                isPositiveInteraction, onEventSent
                            )
                        ),
                        composerImpl, 196608
                    )
                }
            }
        }
        // Selector 13 marks this path in the stored lambda.
        val scope: z0_2 = composerImpl.s() ?: return
        scope.d = RecomposeLambda(
            this, model, modifier, isOfferEnabledCheckApi, offerState, isPositiveInteraction, instanceId,
            onEventSent, changed, 13
        )
    }
}
