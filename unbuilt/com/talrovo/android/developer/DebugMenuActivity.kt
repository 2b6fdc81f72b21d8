package com.talrovo.android.developer

import base.BaseActivity
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.BaseObservable
import bp.d_2
import com.talrovo.android.repositories.AppUpdateRepository
import com.talrovo.android.repositories.purchase.EvitePurchaseRepository
import com.talrovo.android.repositories.purchase.GooglePlayRepository
import f7.StartupTaskRunner
import j7.CallbacksService
import o7.CallbackService
import qp.c_2
import java.io.Serializable

class DebugMenuActivity : BaseActivity() {
    /**
     * Each dependency is resolved on first access, not when the activity is constructed.
     */
    private val lazyConfig = lazy { c_2.b.a().g().c().n<StartupTaskRunner>(d_2("", StartupTaskRunner::class, null, dp.b_2.a())) }
    private val lazyCallbacksService = lazy { vo.a_2.a(this).c().n<CallbacksService>(d_2("", CallbacksService::class, null, dp.b_2.a())) }
    private val lazyCallbackService = lazy { vo.a_2.a(this).c().n<CallbackService>(d_2("", CallbackService::class, null, dp.b_2.a())) }
    private val lazyAppUpdateRepository = lazy { vo.a_2.a(this).c().n<AppUpdateRepository>(d_2("", AppUpdateRepository::class, null, dp.b_2.a())) }
    private val lazyEvitePurchaseRepository = lazy { c_2.b.a().g().c().n<EvitePurchaseRepository>(d_2("", EvitePurchaseRepository::class, null, dp.b_2.a())) }
    private val lazyGooglePlayRepository = lazy { c_2.b.a().g().c().n<GooglePlayRepository>(d_2("", GooglePlayRepository::class, null, dp.b_2.a())) }
    /**
     * Alpha 0x33 is 51/255, about 20% opacity, so the tint leaves the content readable.
     */
    private val redHighlight = Color.parseColor("#33FF0000")
    private val greenHighlight = Color.parseColor("#3300FF00")
    private val debugState: DebugState = DebugState()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This always throws once base setup has run, so creation never completes.
        throw Exception("Can't access debug menu in release builds")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow behaves the same as the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    class DebugState : BaseObservable(), Serializable {
        private var value = "0034ZUMBLTNK4QYRKEPJKWNRQYTCSE"

        fun setValue(value: String) {
            this.value = value
            // Observers are notified on every call, even when the new value equals the old one.
            notifyPropertyChanged(45)
        }

        fun getValue(): String {
            return value
        }
    }
}
