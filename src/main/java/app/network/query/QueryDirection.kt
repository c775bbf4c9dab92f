/*
 * Ascending queries get 0 and descending ones Long.MAX_VALUE as their cursor bound.
 */
package app.network.query

import com.salesforce.android.smi.network.api.rest.QueryDirection

internal fun QueryDirection.toCursorBound(): Long {
    return when (this) {
        QueryDirection.Ascending -> 0L
        QueryDirection.Descending -> Long.MAX_VALUE
    }
}
