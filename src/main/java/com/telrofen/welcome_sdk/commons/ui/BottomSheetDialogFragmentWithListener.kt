package com.telrofen.welcome_sdk.commons.ui

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet that reports to a listener: the fragment that opened it, or else its activity,
 * which must implement [T].
 */
abstract class BottomSheetDialogFragmentWithListener<T : Any> : BottomSheetDialogFragment() {

    protected lateinit var listener: T

    override fun onAttach(context: Context) {
        super.onAttach(context)
        @Suppress("UNCHECKED_CAST")
        listener = (parentFragment ?: context) as T
    }
}
