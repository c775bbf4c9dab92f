/*
 * Wraps the view model's face processing so that a suspend call returns its FaceMatchResult
 * unchanged.
 */
package com.telrofen.welcome_sdk.ui.face_match

import com.telrofen.welcome_sdk.results.FaceMatchResult

internal class ProcessFaceSuspendLambda(private val viewModel: FaceMatchViewModel) {
    suspend fun runSuspend(): FaceMatchResult = viewModel.processFaceSuspend()
}
