package resources

import com.cylanix.skillgames.R

/** The account menu's expand and collapse icons. */
object MenuIcons {
    /** An expanded parent item's icon (its children show). */
    @JvmField
    val iconExpanded: Int = R.drawable.fd_arrow_up

    /** Every other item's icon. */
    @JvmField
    val iconCollapsed: Int = R.drawable.fd_arrow_down
}
