package design

/** The design system's elevation levels (the shadow sets of the theme: top, bottom or all around; low, mid, high). */
enum class ElevationToken {
    TopLow,
    TopMid,
    TopHigh,
    BottomLow,
    BottomMid,
    BottomHigh,
    AllAroundLow,
    AllAroundMid,
    AllAroundHigh,
}
