package com.salesforce.android.smi.ui.internal.common.domain

import java.text.NumberFormat

/** Counts as the device's locale writes numbers. */
internal object DisplayFormatter {
    fun format(count: Long): String = NumberFormat.getIntegerInstance().format(count)
}
