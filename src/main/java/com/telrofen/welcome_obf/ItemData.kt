package com.telrofen.welcome_obf

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One row of a list the SDK shows: its icon and its title. */
interface ItemData {
    @DrawableRes
    fun painter(): Int

    @StringRes
    fun title(): Int
}
