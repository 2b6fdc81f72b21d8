/*
 * Response wrapper that carries the gallery navigation payload as its message on top of
 * GenericResponse.
 */
package com.talrovo.android.models.v3.gallery

import com.talrovo.android.models.v3.GenericResponse

data class NavigationCategoryResponse(val message: NavigationCategoryResponseMessage) : GenericResponse()
