package doctorui

import com.cylanix.skillgames.R

/** Ids of the doctor app's views. */
object DoctorViewIds {
    /** A doctor tab's rounded panel (layout px_doctor_tab). */
    @JvmField
    val roundedContainer: Int = R.id.px_doctor_rounded_container
}
