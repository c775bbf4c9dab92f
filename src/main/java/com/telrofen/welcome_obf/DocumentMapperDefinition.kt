package com.telrofen.welcome_obf

import android.content.Context
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * The [DocumentMapper] requires [Context], so we'll declare here a new
 * dependency with Koin and a definition for this one
 */
class DocumentMapperDefinition : (Scope, ParametersHolder) -> DocumentMapper {

    /**
     * Context is not declared in DependencyModule, so it must be resolvable from this scope
     * whenever a DocumentMapper is requested.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DocumentMapper {
        val context = scope.get(Context::class, null, null) as Context
        return DocumentMapper(context)
    }
}
