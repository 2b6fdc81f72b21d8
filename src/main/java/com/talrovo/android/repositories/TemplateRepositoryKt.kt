/*
 * Shared search page size and a helper listing wrapped names in order.
 */
@file:JvmName("TemplateRepositoryKt")

package com.talrovo.android.repositories

import com.talrovo.android.legacy.api.jsonobject.WrappedName

internal const val PAGE_SIZE = 400

fun List<WrappedName>.unwrap() = map { it.name }
