/*
 * Dagger module for one widget, keyed by executeId: it looks up that execute's PlacementStateBag
 * in ApplicationStateRepository. Every other widget binding except the timeout is read from that
 * bag or from its PlacementViewData, so those lookups must succeed before the widget graph is
 * usable. Scoped bindings are resolved once per widget scope.
 */
package com.raltetia.roktsdk.internal.dagger.widget

import android.app.Activity
import com.raltetia.roktsdk.RoktLegacy
import com.raltetia.roktsdk.internal.requestutils.PlacementViewCallBack
import com.raltetia.roktsdk.internal.util.PreferenceUtil
import com.raltetia.roktsdk.internal.viewdata.FooterViewData
import com.raltetia.roktsdk.internal.viewdata.PlacementViewData
import com.raltetia.roktsdk.internal.widget.ApplicationStateRepository
import com.raltetia.roktsdk.internal.widget.PlacementStateBag
import dagger.Module
import dagger.Provides

@Module
open class WidgetModule(
    private val activity: Activity,
    private val executeId: String
) {
    @WidgetScope
    @Provides
    fun provideActivity(): Activity = activity

    @WidgetScope
    @Provides
    fun provideExecuteId(): String = executeId

    @WidgetScope
    @Provides
    fun provideExecuteStateBag(applicationStateRepository: ApplicationStateRepository): PlacementStateBag =
        requireNotNull(applicationStateRepository.getPlacementStateBag(executeId))

    @WidgetScope
    @Provides
    fun providePlacementViewCallback(placementStateBag: PlacementStateBag): PlacementViewCallBack =
        placementStateBag.viewCallback

    @WidgetScope
    @Provides
    fun provideWidgetData(placementStateBag: PlacementStateBag): PlacementViewData =
        requireNotNull(placementStateBag.placementViewData)

    @WidgetScope
    @Provides
    fun provideFooterViewData(placementViewData: PlacementViewData): FooterViewData =
        placementViewData.footerViewData

    /**
     * This binding is unscoped, so the preference is read again on each injection, with 9000 ms
     * passed as the fallback.
     */
    @Provides
    fun provideRequestTimeoutMillis(preferenceUtil: PreferenceUtil): Long = preferenceUtil.getLong(
        "clientTimeoutMilliseconds",
        9000L
    )

    @WidgetScope
    @Provides
    fun provideRoktEventCallback(placementStateBag: PlacementStateBag): RoktLegacy.RoktLegacyEventCallback? =
        placementStateBag.roktEventCallback

    @WidgetScope
    @Provides
    fun provideSessionId(placementViewData: PlacementViewData): String = placementViewData.sessionId
}
