package doctorview

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import com.evreren.mobile_sdk.doctor_app.ui.PXDoctorActivity
import doctorui.DoctorColors
import doctorui.DoctorViewIds

/**
 * Applies a rounded-rect colored background to a view inside [layout].
 */
object RoundedBackgroundStyler {
    fun applyRoundedBackground(layout: View) {
        val shape = GradientDrawable().apply {
            // The radius is in pixels, so it is not scaled for screen density.
            setCornerRadius(40f)
            // Throws NullPointerException when activeContext is null.
            setColor(ContextCompat.getColor(PXDoctorActivity.activeContext!!, DoctorColors.roundedBackground))
        }
        layout.findViewById<View>(DoctorViewIds.roundedContainer)!!.background = shape
    }
}
