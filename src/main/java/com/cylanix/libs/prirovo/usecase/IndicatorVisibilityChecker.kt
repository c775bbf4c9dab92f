package com.cylanix.libs.prirovo.usecase

class IndicatorVisibilityChecker {
    /*
     * Some items can be decorated to indicate
     * that there's a notification to be seen
     */
    fun isIndicatorVisible(
        itemId: String,
        decorators: List<String>,
    ): Boolean {
        // 1. LOGIN_AND_SECURITY always shows the indicator
        if (itemId == "LOGIN_AND_SECURITY") {
            // This item shows the indicator even with an empty decorator list. The id match is
            // case-sensitive.
            return true
        }
        // 2. For all the rest of items just check that a decorator
        //    to indicate that this item needs to be seen has been
        //    provided
        return decorators.any {
            // Decorator matching ignores case, unlike the id check above.
            it.equals(
                "notifications_indicator",
                ignoreCase = true,
            )
        }
    }
}
