package com.talrovo.android.repositories

import androidx.annotation.IntDef

/** The error codes that an [EviteError] carries. */
@Retention(AnnotationRetention.SOURCE)
@IntDef(ErrorRepository.FIREBASE_INIT_ERROR, ErrorRepository.FIREBASE_WRITE_ERROR, ErrorRepository.GUEST_WITHOUT_USERID)
annotation class EviteServiceRepoErrorType
