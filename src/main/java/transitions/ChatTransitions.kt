package transitions

/**
 * The animations the chat screen opens with: it fades in over the app, which fades out.
 */
object ChatTransitions {
    val enter: Int = android.R.anim.fade_in
    val exit: Int = android.R.anim.fade_out
}
