package com.salesforce.android.smi.network.api.rest

/**
 * Which way a page of entries runs from its cursor: towards older entries (Descending) or newer
 * ones (Ascending).
 */
enum class QueryDirection {
    Ascending,
    Descending,
}
