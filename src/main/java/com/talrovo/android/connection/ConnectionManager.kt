/*
 * Tracks whether the device has an active Wi-Fi or mobile network and pushes changes to
 * subscribers. On construction it joins the process lifecycle and registers itself for
 * connectivity broadcasts. It unregisters when the app goes to the background, and rechecks and
 * re-registers when the app returns to the foreground. Each broadcast or foreground event
 * recomputes the status, which is emitted only when it differs from the last one. Observers see
 * those emissions debounced by two seconds.
 */
package com.talrovo.android.connection

import com.jakewharton.rxrelay2.PublishRelay
import logging.AppLogger
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

open class ConnectionManager(private val appContext: Context) : BroadcastReceiver(), LifecycleObserver {
    private val connectionSubject = PublishSubject.create<ConnectionStatus>()
    /**
     * Starts as CONNECTED, so a first check that finds a network emits nothing, while one that
     * finds none emits NO_INTERNET.
     */
    private var lastConnectionStatus: ConnectionStatus = ConnectionStatus.CONNECTED
    private val connectivityManager: ConnectivityManager =
        appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    companion object {
        /**
         * Shared by all instances and created on first access.
         */
        val connectivityFailureMessage: PublishRelay<Int> by lazy {
            PublishRelay.create<Int>()
        }
    }

    private var receiverRegistered = false

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        setReceiverRegistered(true)
    }

    private fun updateStatus() {
        val newStatus = connectionStatus
        if (lastConnectionStatus != newStatus) {
            AppLogger.log("Connection changed $newStatus")
            lastConnectionStatus = newStatus
            connectionSubject.onNext(newStatus)
        }
    }

    private fun setReceiverRegistered(value: Boolean) {
        // The early return keeps register and unregister calls paired, since Android throws when
        // unregistering a receiver that is not registered.
        if (receiverRegistered == value) return
        receiverRegistered = value
        if (value) {
            appContext.registerReceiver(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        } else {
            appContext.unregisterReceiver(this)
        }
    }

    /**
     * No active network, or any type other than Wi-Fi or mobile, yields NO_INTERNET.
     */
    open val connectionStatus get() = run {
        val network = connectivityManager.activeNetworkInfo?.type
        when {
            network == ConnectivityManager.TYPE_WIFI -> ConnectionStatus.CONNECTED
            network == ConnectivityManager.TYPE_MOBILE -> ConnectionStatus.CONNECTED
            else -> ConnectionStatus.NO_INTERNET
        }
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onAppForegrounded() {
        // Rechecks first because changes made while the app was in the background were not
        // received.
        updateStatus()
        setReceiverRegistered(true)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action?.equals(ConnectivityManager.CONNECTIVITY_ACTION) == true) {
            updateStatus()
        }
    }

    /**
     * PublishSubject holds no current value, so subscribers see only later changes. Debounce drops
     * any status followed by another within 2000 ms, so CONNECTED, NO_INTERNET, CONNECTED inside
     * two seconds delivers only the final CONNECTED.
     */
    open fun observeConnectionStatus(): Flowable<ConnectionStatus> =
        connectionSubject.toFlowable(BackpressureStrategy.LATEST).debounce(2000L, TimeUnit.MILLISECONDS)

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onAppBackgrounded() {
        setReceiverRegistered(false)
    }
}
