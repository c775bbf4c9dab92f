package com.telrofen.welcome_obf

import android.content.Context
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * The [PermissionChecker] requires [Context] and a [IncodeWelcomeRepository], so we'll declare here a new
 * dependency with Koin and a definition for this one
 */
class RepositoryContextDefinition : (Scope, ParametersHolder) -> PermissionChecker {

    /**
     * PermissionChecker is a singleton, so this runs once per container. The Context and
     * repository captured here are kept for its whole lifetime.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PermissionChecker {
        return PermissionChecker(
            scope.get(Context::class, null, null) as Context,
            scope.get(
                IncodeWelcomeRepository::class,
                null,
                null
            ) as IncodeWelcomeRepository
        )
    }
}
