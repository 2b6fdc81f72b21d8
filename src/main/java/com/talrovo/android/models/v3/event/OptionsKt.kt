/*
 * Package-level capacity limits; Options.maxEventCapacity falls back to MAX_CAPACITY.
 */
package com.talrovo.android.models.v3.event

const val MIN_CAPACITY = 1

const val MAX_CAPACITY = 750

const val MAX_GUEST_NUMBER = 10
