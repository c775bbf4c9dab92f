/*
 * Flips the torch: it is enabled unless its state is currently ON, so a null state also turns it
 * on. The future is returned without waiting.
 */
package com.telrofen.camera

import androidx.camera.core.TorchState
import com.google.common.util.concurrent.ListenableFuture

private typealias ToggleTorchLambda = (IncodeCamera.InstanceHolder) -> ListenableFuture<Void>

private val TOGGLE_TORCH_LAMBDA: ToggleTorchLambda =
    { holder ->
        val torchState = holder.cameraInfo.torchState.value
        holder.cameraControl.enableTorch(torchState != TorchState.ON)
    }
