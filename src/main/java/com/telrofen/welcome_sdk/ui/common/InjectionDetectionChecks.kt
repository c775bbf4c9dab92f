package com.telrofen.welcome_sdk.ui.common

import android.graphics.Bitmap
import com.telrofen.camera.IncodeCamera
import com.telrofen.recogkit.ImageProcessingKit
import com.telrofen.welcome_obf.InjectionDetectionMetadata
import com.telrofen.welcome_sdk.results.Status
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import logging.Logger as Logger2

// timeout for each capture taken with tweaked camera settings
private val exposureTimeout = 1000.milliseconds

/** Turns the ratio of the brightness measured at maximum and
 * minimum exposure compensation into an IAD result: a ratio
 * below 1.4 fails, a NaN ratio is unclear and an infinite
 * ratio (zero brightness at minimum exposure) passes. */
internal fun exposureStatusFromRatio(maxBrightness: Float, minBrightness: Float): Status {
  // Float division never throws here: a zero minimum gives Infinity (or NaN when both are zero).
  // For example, 180 / 100 = 1.8 passes and 130 / 100 = 1.3 fails.
  val ratio = maxBrightness / minBrightness
  if (ratio.isNaN()) {
    return Status.UNCLEAR
  }
  // Infinite ratios skip the threshold and pass whatever their sign.
  if (!ratio.isInfinite() && ratio < 1.4f) {
    return Status.FAIL
  }
  return Status.PASS
}

/**
 * Captures the image at the maximum and at the minimum exposure compensation, compares the
 * brightness in the center of both captures and writes the result into [metadataBuilder].
 * The original exposure compensation is restored afterwards.
 *
 * @param metadataBuilder metadata to write the exposure-compensation result into
 */
internal suspend fun IncodeCamera<*>.runExposureCompensationCheck(
  metadataBuilder: InjectionDetectionMetadata.Builder,
) {
  // Clears any earlier result, so a skipped check leaves the status null rather than stale.
  metadataBuilder.exposureCompensationStatus = null
  // Once a previous check has passed, this one is skipped.
  if (metadataBuilder.previousCheckStatus == Status.PASS) {
    return
  }
  // Null means the index was never read, so the finally block restores nothing.
  var originalExposureCompensationIndex: Int? = null
  try {
    if (!isExposureCompensationSupported) {
      // exposure compensation is not available on this camera
      metadataBuilder.exposureCompensationStatus = Status.UNCLEAR
      return
    } else {
      // remember the original index so it can be restored
      originalExposureCompensationIndex = exposureCompensationIndex
    }
    // measure brightness at max exposure
    val brightnessMax =
      tweakCameraSettingsAndAnalyseCapture(
        cameraTweak = { it.setMaxExposureCompensation() },
        imageAnalysis = { bitmap: Bitmap ->
          //  Measure brightness in the center of the image.
          ImageProcessingKit.getCenterBrightnessLevel(bitmap)
        },
        delay = Duration.c(),
        timeOut = exposureTimeout,
      )
    // measure brightness at min exposure
    val brightnessMin =
      tweakCameraSettingsAndAnalyseCapture(
        cameraTweak = { it.setMinExposureCompensation() },
        imageAnalysis = { bitmap: Bitmap ->
          //  Measure brightness in the center of the image.
          ImageProcessingKit.getCenterBrightnessLevel(bitmap)
        },
        delay = Duration.c(),
        timeOut = exposureTimeout,
      )
    metadataBuilder.exposureCompensationStatus = exposureStatusFromRatio(brightnessMax, brightnessMin)
  } catch (e: CancellationException) {
    // Rethrown so cancellation propagates instead of being recorded as UNCLEAR.
    throw e
  } catch (e: Exception) {
    Logger2.e(tag = null, message = "Error while running exposure-compensation IAD check.")
    // Any other failure from either capture counts as UNCLEAR, not FAIL.
    metadataBuilder.exposureCompensationStatus = Status.UNCLEAR
  } finally {
    // restore the original exposure compensation
    if (originalExposureCompensationIndex != null) {
      // failures while restoring are ignored
      runCatching { setExposure(originalExposureCompensationIndex) }
    }
  }
}
