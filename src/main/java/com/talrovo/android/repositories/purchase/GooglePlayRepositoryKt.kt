@file:JvmName("GooglePlayRepositoryKt")

package com.talrovo.android.repositories.purchase

/**
 * Multiplier for the delay between retries of connecting to google play:
 * 30s, 60s, 120s, 4m, 8m, ...
 */
private const val BACKOFF_INCREMENT = 2L

/**
 * One top-level value shared by every reader in the process.
 */
var shouldClearHungPurchasesForDebug: Boolean = false
