package doctorui

import com.cylanix.skillgames.R

/** Colours of the bot-defense SDK's doctor app. */
object DoctorColors {
    /** The background of a doctor tab's rounded panel. */
    @JvmField
    val roundedBackground: Int = R.color.px_doctor_rounded_background
}
