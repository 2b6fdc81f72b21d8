/*
 * Defines a debug screen whose onCreate always throws after base setup; it also holds
 * Koin-resolved lazy dependencies, translucent highlight colors, up-button handling and an
 * observable, serializable string holder.
 */
package com.talrovo.android.developer

import base.BaseActivity
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.BaseObservable
import com.talrovo.android.repositories.AppUpdateRepository
import com.talrovo.android.repositories.purchase.EvitePurchaseRepository
import com.talrovo.android.repositories.purchase.GooglePlayRepository
import analytics.StartupTaskRunner
import j7.CallbacksService
import o7.CallbackService
import org.koin.android.ext.android.getKoin
import org.koin.java.KoinJavaComponent
import java.io.Serializable

class DebugMenuActivity : BaseActivity() {
    /**
     * Each lazy resolves from Koin only on first read, through either the global lookup or the
     * activity's getKoin().
     */
    private val lazyConfig = lazy { KoinJavaComponent.get(StartupTaskRunner::class.java) }
    private val lazyCallbacksService = lazy { getKoin().get<CallbacksService>() }
    private val lazyCallbackService = lazy { getKoin().get<CallbackService>() }
    private val lazyAppUpdateRepository = lazy { getKoin().get<AppUpdateRepository>() }
    private val lazyEvitePurchaseRepository = lazy { KoinJavaComponent.get(EvitePurchaseRepository::class.java) }
    private val lazyGooglePlayRepository = lazy { KoinJavaComponent.get(GooglePlayRepository::class.java) }
    private val redHighlight = Color.parseColor("#33FF0000")
    private val greenHighlight = Color.parseColor("#3300FF00")
    private val debugState: DebugState = DebugState()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so every creation of this activity fails.
        throw Exception("Can't access debug menu in release builds")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up button behaves as back and consumes the event; other items go to the base
            // class.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Observable for data binding, and Serializable so it can go into a Bundle.
     */
    class DebugState : BaseObservable(), Serializable {
        private var value = "0034ZUMBLTNK4QYRKEPJKWNRQYTCSE"

        fun setValue(value: String) {
            this.value = value
            // Notifies observers registered on this BaseObservable so bindings re-read the value.
            notifyPropertyChanged(45)
        }

        fun getValue(): String {
            return value
        }
    }
}
