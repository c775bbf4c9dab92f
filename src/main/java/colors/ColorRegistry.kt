package colors

import com.cylanix.skillgames.R

/**
 * The colours registered for each product key (see action.runner.productKey): a theme overlay whose attributes
 * colour the modal header. A key with no entry, or none, gets the base overlay.
 */
object ColorRegistry {
    private val overlays = mapOf(
        "sportsbook" to R.style.VelbeVoProductSportsbook,
        "casino" to R.style.VelbeVoProductCasino,
        "moheganSun" to R.style.VelbeVoProductCasinoResort,
        "racing" to R.style.VelbeVoProductRacing,
        "fantasy" to R.style.VelbeVoProductFantasy,
        "faceoff" to R.style.VelbeVoProductFaceoff,
    )

    fun colorFor(key: String?): Int = overlays[key] ?: R.style.VelbeVoProductBase
}
