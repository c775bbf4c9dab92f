/*
 * Three fixed values, with no data or behaviour attached.
 */
package com.cylanix.libs.responsiblegaming

enum class AlraDorCTAType {
    GOT_IT,
    EDIT_ALERTS,
    SEE_MY_ACTIVITY,
}
