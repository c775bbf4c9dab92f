/*
 * Keeps two composable lambdas that each render SuccessScreen in a fixed box, with a null view
 * model and a finish callback that does nothing. The first uses the default mode with no file
 * name; the second turns on proof-of-address and passes a sample PDF name.
 */
package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object `ComposableSingletons$SuccessScreenKt` {

    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: (Composer, Int) -> Unit = composableLambdaInstance(
        -1522148142, false) @Composable {

        // The 360 by 720 dp size gives a phone-sized frame, and centering keeps smaller content in
        // the middle of the box.
        Box(
            modifier = Modifier
                .width(360.dp)
                .height(720.dp),
            contentAlignment = Alignment.Center
        ) {
            SuccessScreen(
                wizardViewModel = null,
                isProofOfAddress = false,
                uploadedPOAFileName = null,
                onFinishProofingTapped = {}
            )
        }

    } as (Composer, Int) -> Unit

    @Suppress("UNCHECKED_CAST")
    internal val lambda_2: (Composer, Int) -> Unit = composableLambdaInstance(
        2131695761, false) @Composable {

        Box(
            modifier = Modifier
                .width(360.dp)
                .height(720.dp),
            contentAlignment = Alignment.Center
        ) {
            // Only this proof-of-address variant supplies a file name; the first variant leaves it
            // null.
            SuccessScreen(
                wizardViewModel = null,
                isProofOfAddress = true,
                uploadedPOAFileName = "proof-of-address_document.pdf",
                onFinishProofingTapped = {}
            )
        }
    } as (Composer, Int) -> Unit
}
