package com.talrovo.android.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** The screen's view model of type [T], made by the app's Koin module and kept across rotations. */
inline fun <reified T : ViewModel> ViewModelStoreOwner.getKoinViewModel(): T = getViewModel()
