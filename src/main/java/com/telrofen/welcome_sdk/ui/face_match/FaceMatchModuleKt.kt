package com.telrofen.welcome_sdk.ui.face_match

import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.FaceMatch
import org.koin.core.error.DefinitionParameterException
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Both definitions are factories, so every request builds a new view model and a new generator.
 * The view model's generator comes from the second definition below.
 */
fun faceMatchModule(): Module = module {
    // Factory definition for the view model; the FaceMatch module comes in as a definition parameter
    factory { parameters ->
        val welcome = get<IncodeWelcome>()
        val repository = get<IncodeWelcomeRepository>()
        val generator = get<FaceMatchViewStateGenerator>()
        // FaceMatch is not resolved from the container. Callers must pass it as a
        // parameter when requesting the view model, or this throws
        // DefinitionParameterException naming the missing type.
        val faceMatch = parameters.getOrNull<FaceMatch>(FaceMatch::class)
            ?: throw DefinitionParameterException("No value found for type '" + FaceMatch::class.java.name + "'")
        FaceMatchViewModel(welcome, repository, faceMatch, generator)
    }

    // Factory definition for the view state generator
    factory {
        FaceMatchViewStateGenerator(get<IncodeWelcomeRepository>())
    }
}
