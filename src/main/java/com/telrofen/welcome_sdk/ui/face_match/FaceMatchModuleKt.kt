package com.telrofen.welcome_sdk.ui.face_match

import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.FaceMatch
import org.koin.core.definition.Kind
import org.koin.core.error.DefinitionParameterException
import ri.a
import app.classnames.a

/**
 * Both definitions are factories, so every request builds a new view model and a new generator.
 * The view model's generator comes from the second definition below.
 */
fun faceMatchModule(): qi.a_2 = xi.b {
    // Factory definition for the view model; the FaceMatch module comes in as a definition parameter
    val viewModelFactory = oi.a_2(
        mi.b_2(
            ui.c_2.a(),
            FaceMatchViewModel::class,
            null,
            { parameters: si.a_2 ->
                val dependencies = f<IncodeWelcome.Dependencies>(IncodeWelcome.Dependencies::class, null, null)
                val welcome = f<IncodeWelcome>(IncodeWelcome::class, null, null)
                val repository = f<IncodeWelcomeRepository>(IncodeWelcomeRepository::class, null, null)
                val generator = f<FaceMatchViewStateGenerator>(FaceMatchViewStateGenerator::class, null, null)
                // FaceMatch is not resolved from the container. Callers must pass it as a
                // parameter when requesting the view model, or this throws
                // DefinitionParameterException naming the missing type.
                val faceMatch = parameters.d<FaceMatch>(FaceMatch::class)
                    ?: throw DefinitionParameterException("No value found for type '" + FaceMatch::class.a() + "'")
                FaceMatchViewModel(dependencies, welcome, repository, faceMatch, generator)
            },
            Kind.Factory,
            emptyList()
        )
    )
    f(viewModelFactory)
    mi.d_2(this, viewModelFactory)

    // Factory definition for the view state generator
    val generatorFactory = oi.a_2(
        mi.b_2(
            ui.c_2.a(),
            FaceMatchViewStateGenerator::class,
            null,
            { _: si.a_2 ->
                FaceMatchViewStateGenerator(f<IncodeWelcomeRepository>(IncodeWelcomeRepository::class, null, null))
            },
            Kind.Factory,
            emptyList()
        )
    )
    f(generatorFactory)
    mi.d_2(this, generatorFactory).a(null)
}
