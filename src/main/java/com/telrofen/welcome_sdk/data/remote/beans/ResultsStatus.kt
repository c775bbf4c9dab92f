package com.telrofen.welcome_sdk.data.remote.beans

import com.telrofen.welcome_sdk.R

/** Status of a results row (or of a whole results section): its colour, its icon and whether it passed. */
enum class ResultsStatus(val colorResId: Int, val iconResId: Int, private val positive: Boolean) {
    OK(R.color.onboard_sdk_results_ok, R.drawable.onboard_sdk_ic_check, true),
    FAIL(R.color.onboard_sdk_results_fail, R.drawable.onboard_sdk_ic_fail, false);

    fun isPositive(): Boolean = positive
}
