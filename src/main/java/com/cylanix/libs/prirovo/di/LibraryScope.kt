package com.cylanix.libs.prirovo.di

import androidx.annotation.Keep

/**
 * Marker for PriroVo library-scoped dependencies.
 */
@Retention(AnnotationRetention.RUNTIME)
@Keep
internal annotation class LibraryScope
