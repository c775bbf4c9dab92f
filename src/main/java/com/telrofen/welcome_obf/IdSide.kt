package com.telrofen.welcome_obf

/** The side of an ID a frame or upload belongs to. */
enum class IdSide { FRONT_ID, BACK_ID }
