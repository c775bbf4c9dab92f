/*
 * Copies the id detector's result into the context's capture info and adds the quad's bounding
 * rectangle and orientation for later stages such as the size check.
 */
package com.telrofen.camera.analysis.document.stages

import com.telrofen.camera.analysis.Stage.StageResult
import com.telrofen.camera.analysis.document.DocumentAnalysisContext
import com.telrofen.camera.commons.utils.QuadBoundsCalculator
import com.telrofen.camera.commons.utils.SideResolver

internal class CaptureId(private val quadBoundsCalculator: QuadBoundsCalculator) :
    DocumentStage() {

    override fun analyze(data: DocumentAnalysisContext, log: ((String) -> Unit)?): StageResult {
        // Throws if no detector result is stored on the context, so an earlier stage must set
        // idResult.
        val result = requireNotNull(data.idResult) {
            "DetectId stage must run before CaptureId stage"
        }
        val quad = result.quad?.toList()
        // With no quad, both the rectangle and the orientation stay null.
        val quadRect = quad?.let { quadBoundsCalculator.calculate(it) }
        // A square rectangle counts as landscape, because only a height strictly greater than the
        // width gives true.
        val isPortrait = quadRect?.let { it.height() > it.width() }
        data.updateCaptureInfo {
            // brightness keeps the value already in the capture info, such as the one written by
            // the Brightness stage.
            copy(
                quad = quad,
                side = SideResolver.resolve(result),
                cls = result.cls,
                blur = result.blur,
                glare = result.glare,
                brightness = brightness,
                approximatedRect = quadRect,
                isPortrait = isPortrait,
                frontScore = result.frontScore,
                backScore = result.backScore,
                idScore = result.idScore,
                passportScore = result.passportScore,
                idType = result.idType,
                docAreaRatio = result.docAreaRatio,
                iouScore = result.iouScore
            )
        }
        log?.invoke("    CaptureInfo -> ${data.captureInfo}")
        return StageResult.Pass()
    }
}
