package placeholders

import com.cylanix.libs.prirovo.R

/** The placeholder art the hub shows while an image loads or when it is missing. */
object PlaceholderImages {
    /** The user's avatar. */
    val AVATAR: Int = R.drawable.avatar_placeholder
}
