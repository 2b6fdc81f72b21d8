/*
 * Shows one partner placement's layout in its own screen, started through the companion's
 * startActivity with the partner data and a plugin id carried as intent extras. On creation it
 * checks that the execute call for that partner succeeded, then builds a Dagger component from the
 * app provider and these identifiers and gets a view model keyed by execute id and plugin id. The
 * view model receives one initial-load event and emits effects, which the activity turns into
 * external URL opens, in-app custom tab launches or closing itself. Its view state is drawn only
 * once it is a Success, and user, platform and view-state changes from the renderer go back to the
 * view model as events.
 */
package com.raltetia.roktsdk.ui.overlay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktSdkContract
import com.raltetia.roktsdk.RoktSdkContract.Effect
import com.raltetia.roktsdk.RoktSdkContract.Event
import com.raltetia.roktsdk.RoktViewModel
import com.raltetia.roktsdk.di.DaggerRoktSdkComponent
import com.raltetia.roktsdk.transformColorMode
import customtab.CustomTabRequest
import keys.getViewModelKey
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import launcher.rememberCustomTabLauncher
import renderer.RenderExperience
import app.state.Success
import style.ColumnStyle
import style.ImageHandlingStrategy
import theme.StyleResolver
import app.raltetia.widget.FontLoader
import app.raltetia.widget.openUrl
import app.di.ProvideViewModelFactory
import app.di.daggerViewModel

class OverlayActivity : ComponentActivity() {

    /**
     * Every close, whether from the CloseLayout effect or from failed validation, goes through
     * this override, so each one applies the same pending transition with no enter animation.
     */
    @SuppressLint("PrivateResource")
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 2130771969)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null when the extras or the PARTNER_ID entry are missing, and that case leads to
        // finish() at the bottom of onCreate.
        val partnerDataInfo = intent.extras?.getParcelable(PARTNER_ID, PartnerDataInfo::class.java)
        // A missing plugin id becomes an empty string rather than null, so the view model key
        // below can still be built.
        val pluginId = intent.getStringExtra(PLUGIN_ID).orEmpty()

        // If partnerDataInfo is null, it is an invalid scenario. So, close the activity.
        // Only show the layout when the execute call for this partner data succeeded
        if (
            partnerDataInfo != null && Rokt.roktImplementation.isExecuteSuccess(partnerDataInfo.executeId)
        ) {
            setContent {
                val appProvider = Rokt.roktImplementation.appProvider
                // remember keeps one component across recompositions, so the view model factory
                // and its object graph are built once. A null timeStampedViewName is replaced by
                // an empty string for the lifecycle lookup.
                val component = remember {
                    DaggerRoktSdkComponent.factory().create(
                        appProvider,
                        partnerDataInfo,
                        pluginId,
                        partnerDataInfo.executeId,
                        appProvider.applicationStateRepository.getTempExecuteLifecycle(
                            partnerDataInfo.timeStampedViewName ?: "",
                        ),
                    )
                }
                ProvideViewModelFactory(component.viewModelFactory) {
                    // daggerViewModel needs a store owner, so nothing is drawn when none is
                    // available.
                    if (LocalViewModelStoreOwner.current != null) {
                        // The key combines execute id and plugin id, so each pair gets its own
                        // view model instance within the store.
                        val viewModel = daggerViewModel<RoktViewModel>(
                            getViewModelKey(partnerDataInfo.executeId, pluginId),
                        )
                        val customTabLauncher = rememberCustomTabLauncher()

                        // Keyed on Unit, this runs once when it enters composition, so
                        // recomposition does not resend the initial load.
                        LaunchedEffect(Unit) {
                            viewModel.setEvent(Event.XmlInitialLoad)
                        }
                        val context = LocalContext.current

                        // This collection stays suspended for as long as the effect stays in
                        // composition, and it restarts only if a different effect flow instance is
                        // supplied.
                        LaunchedEffect(viewModel.effect) {
                            viewModel.effect.onEach {
                                when (it) {
                                    is Effect.OpenUrlExternal -> {
                                        // Both callbacks report back with the link's id, so the
                                        // caller can match the outcome to the link it asked to
                                        // open.
                                        context.openUrl(
                                            it.openLink.selectedUrl,
                                            {
                                                it.openLink.onSuccess(it.openLink.id)
                                            },
                                            { throwable ->
                                                it.openLink.onFailure(it.openLink.id, throwable)
                                            },
                                        )
                                    }

                                    is Effect.OpenUrlInternal -> {
                                        // launch can throw at once when no activity handles the
                                        // URL. That error goes to the same onFailure callback, so
                                        // the caller sees a single failure path.
                                        try {
                                            customTabLauncher.launch(
                                                CustomTabRequest(
                                                    it.openLink.selectedUrl,
                                                    {
                                                        it.openLink.onSuccess(it.openLink.id)
                                                    },
                                                    { throwable ->
                                                        it.openLink.onFailure(it.openLink.id, throwable)
                                                    },
                                                ),
                                            )
                                        } catch (e: ActivityNotFoundException) {
                                            // avoid crashes if no browser app exists
                                            it.openLink.onFailure(it.openLink.id, e)
                                        }
                                    }

                                    is Effect.CloseLayout -> finish()

                                    else -> {}
                                }
                            }.collect()
                        }

                        // Each new value from viewState triggers recomposition of the branch
                        // below.
                        val viewState by viewModel.viewState.collectAsState()
                        // Fonts are loaded once per composition and reused by every StyleResolver
                        // built below. fontFamilyStore is cast to FontLoader to reach loadFonts.
                        val loadedFonts = remember {
                            (Rokt.roktImplementation.appProvider.fontFamilyStore as FontLoader).loadFonts(context)
                        }
                        // Only a Success state draws anything, so every other state leaves the
                        // screen blank.
                        when (val uiState = viewState) {
                            is Success<*> -> {
                                // The star-projected Success is cast back to the contract's state
                                // type to read the experience and view state.
                                val state = (uiState as Success<RoktSdkContract.SdkViewState>).value
                                // The ColumnStyle callback sends each view-state change back as a
                                // ViewStateChanged event. The color mode comes from the partner's
                                // app config and may be null.
                                RenderExperience(
                                    state.experienceResponse,
                                    "",
                                    styleResolver = StyleResolver(
                                        loadedFonts,
                                        ImageHandlingStrategy(9),
                                        transformColorMode(partnerDataInfo.partnerAppConfigMode?.colorMode),
                                        ColumnStyle(
                                            state.viewState,
                                        ) { viewState ->
                                            viewModel.setEvent(Event.ViewStateChanged(viewState))
                                        },
                                    ),
                                    onEvent = { uxEvent ->
                                        viewModel.setEvent(
                                            Event.UxEventSelected(uxEvent),
                                        )
                                    },
                                    onPlatformEvent = { platformEvent ->
                                        viewModel.setEvent(
                                            Event.PlatformEventSelected(platformEvent.data),
                                        )
                                    },
                                )
                            }
                        }
                    }
                }
            }
        } else {
            // This runs when there is no partner data or the execute call did not succeed, so the
            // screen closes without any content.
            finish()
        }
    }

    companion object {
        /**
         * The same keys are used by startActivity when writing extras and by onCreate when reading
         * them, so they must stay in step.
         */
        private const val PARTNER_ID = "PARTNER_ID"
        private const val PLUGIN_ID = "PLUGIN_ID"

        /**
         * The intent is started from the caller's activity context, and the activity finishes
         * itself in onCreate unless the partner's execute call has already succeeded.
         */
        fun startActivity(activity: Activity, partnerDataInfo: PartnerDataInfo, pluginId: String) {
            val intent = Intent(activity, OverlayActivity::class.java)
                .putExtra(PARTNER_ID, partnerDataInfo)
                .putExtra(PLUGIN_ID, pluginId)
            activity.startActivity(intent)
        }
    }
}
