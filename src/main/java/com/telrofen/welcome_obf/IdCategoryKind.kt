package com.telrofen.welcome_obf

/** Whether a module works on the user's first or second ID. */
enum class IdCategoryKind {
    FIRST_ID,
    SECOND_ID,
}
