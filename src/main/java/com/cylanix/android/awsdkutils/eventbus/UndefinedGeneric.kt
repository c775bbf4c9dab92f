package com.cylanix.android.awsdkutils.eventbus

/**
 * Default of Subscribe.genericClass: no generic class was given.
 */
class UndefinedGeneric private constructor()
