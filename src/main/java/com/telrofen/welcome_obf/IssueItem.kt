package com.telrofen.welcome_obf

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One common capture issue: its icon, title and explanation. */
data class IssueItem(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val subtitleRes: Int,
)
