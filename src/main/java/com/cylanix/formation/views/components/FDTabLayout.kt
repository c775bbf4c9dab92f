/*
 * Extends the Material tab layout with a 1dp bottom divider and fading edges that appear when the
 * tabs are scrolled away from the start or the end. Styled attributes set the colors, the tab mode
 * and the horizontal margins once, at construction. After that, the layout listener and
 * onScrollChanged rebuild the gradient shaders and the atStart/atEnd flags that dispatchDraw reads
 * on each frame. The indicator color is reapplied when a tab is selected or reselected, and during
 * touch moves. Only the selected tab position survives a save and restore; child views keep no
 * saved state of their own.
 */
package com.cylanix.formation.views.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.resources.ids.StyleableIds
import app.resources.ids.ViewIds
import com.google.android.material.tabs.TabLayout

class FDTabLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = 0,
) : TabLayout(context, attrs, defStyleAttr) {

  private val dividerPaint = Paint()
  private val startFadePaint = Paint()
  private val endFadePaint = Paint()
  /**
   * atStart and atEnd decide whether dispatchDraw paints the start and end fades; updateFadeEdges
   * recomputes both after each layout change and each scroll.
   */
  private var atStart = true
  private var atEnd = false
  /**
   * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this is 16dp in pixels; for example, 32px at density
   * 2.0.
   */
  private val fadeWidth = TypedValue.applyDimension(
      1, 16f,
    context.resources.displayMetrics,
  )

  /**
   * The divider strip is 1dp tall, 2px at density 2.0, and sits at the very bottom of the view.
   */
  private val dividerHeight =
    TypedValue.applyDimension(
        1, 1f,
      context.resources.displayMetrics,
    )

  private var indicatorDrawable: Drawable? = null
  private var indicatorColor: Int = Color.TRANSPARENT
  private var indicatorAnimated: Boolean = false
  private var indicatorSticky: Boolean = false
  private var backgroundColorRes = 0
  private var tabTextAppearance = 0
  private var tabIconTint = 0
  private var tabTextColor = 0
  private var selectedIndicatorColor = 0
  private var unselectedTabColor = 0
  private var fadeColorRes = 0
  private var dividerColorRes = 0
  private var horizontalMarginStart = 0
  private var horizontalMarginEnd = 0

  init {
    // Handle Styleable Attributes
    context.obtainStyledAttributes(attrs, StyleableIds.fdTabLayout).apply {
      try {
        indicatorDrawable = getDrawable(StyleableIds.fdTabLayoutIndicatorDrawable)
        indicatorColor = getColor(StyleableIds.fdTabLayoutIndicatorColor, Color.TRANSPARENT)
        indicatorAnimated = getBoolean(StyleableIds.fdTabLayoutIndicatorAnimated, false)
        indicatorSticky = getBoolean(StyleableIds.fdTabLayoutIndicatorSticky, false)
        backgroundColorRes = getResourceId(StyleableIds.fdTabLayoutBackgroundColor, 0)
        tabTextAppearance = getResourceId(StyleableIds.fdTabLayoutTabTextAppearance, 0)
        tabIconTint = getResourceId(StyleableIds.fdTabLayoutTabIconTint, 0)
        tabTextColor = getColor(StyleableIds.fdTabLayoutTabTextColor, 0)
        selectedIndicatorColor = getColor(StyleableIds.fdTabLayoutSelectedIndicatorColor, 0)
        unselectedTabColor = getColor(StyleableIds.fdTabLayoutUnselectedTabColor, 0)
        // Both colors are resource IDs that are resolved later through ContextCompat.getColor, so
        // they default to the transparent resource rather than to 0.
        fadeColorRes = getResourceId(StyleableIds.fdTabLayoutFadeColor, android.R.color.transparent)
        dividerColorRes = getResourceId(StyleableIds.fdTabLayoutDividerColor, android.R.color.transparent)
        // The tab mode comes from the styled attribute and falls back to scrollable, which is the
        // mode in which the fades matter.
        setTabMode(getInt(StyleableIds.fdTabLayoutTabMode, TabLayout.MODE_SCROLLABLE))
        horizontalMarginStart = getDimensionPixelSize(StyleableIds.fdTabLayoutMarginStart, 0)
        horizontalMarginEnd = getDimensionPixelSize(StyleableIds.fdTabLayoutMarginEnd, 0)
      } finally {
        recycle()
      }
    }

    // Initialize Fade Logic
    updateFadeShaders()

    // Setup Listeners
    setupListeners()
  }

  private fun setupListeners() {
    // Runs after each layout pass, so the end fade is placed using the final view width.
    addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
      updateFadeEdges()
      // Requires the parent to hand out MarginLayoutParams; any other params type throws a
      // ClassCastException here.
      val lp = layoutParams as ViewGroup.MarginLayoutParams
      // For example, if the margins are already 16/16/0 and match the attributes, changed is false
      // and no further layout is requested.
      val changed = lp.marginStart != horizontalMarginStart || lp.marginEnd != horizontalMarginEnd || lp.bottomMargin != 0
      lp.marginStart = horizontalMarginStart
      lp.marginEnd = horizontalMarginEnd
      lp.bottomMargin = 0
      // Assigning the params back requests another layout pass, so it is done only on a change.
      if (changed) layoutParams = lp
    }

    // The selected indicator color is set again on selection and on reselection.
    addOnTabSelectedListener(object : OnTabSelectedListener {
      override fun onTabSelected(tab: Tab?) {
        setSelectedTabIndicatorColor(selectedIndicatorColor)
      }

      override fun onTabUnselected(tab: Tab?) {}
      override fun onTabReselected(tab: Tab?) {
        setSelectedTabIndicatorColor(selectedIndicatorColor)
      }
    })
  }

  /**
   * Updates the text of the badge in the given tab's custom view, if it has one.
   */
  fun setBadgeText(tab: Tab, newText: String) {
    getBadgeView(tab)?.setText(newText)
  }

  /**
   * Returns null when the tab has no custom view or the view holds no badge, so setBadgeText then
   * does nothing.
   */
  private fun getBadgeView(tab: Tab): FDBadge? {
    val customView = tab.customView
    return customView?.findViewById<FDBadge>(ViewIds.badge)
  }

  /**
   * Called once from init; it also paints the view background with the fade color so that the
   * gradients blend into it.
   */
  private fun updateFadeShaders() {
    setBackgroundColor(fadeColorRes.let { ContextCompat.getColor(context, it) })
    dividerPaint.color = dividerColorRes.let { ContextCompat.getColor(context, it) }
    startFadePaint.shader = LinearGradient(
      scrollX.toFloat(),
      0f,
      scrollX.toFloat() + fadeWidth,
      0f,
      intArrayOf(
        Color.TRANSPARENT,
        ContextCompat.getColor(context, fadeColorRes),
      ),
      null,
      Shader.TileMode.CLAMP,
    )
    endFadePaint.shader = LinearGradient(
      scrollX.toFloat(),
      0f,
      scrollX.toFloat() + fadeWidth,
      0f,
      intArrayOf(
        Color.TRANSPARENT,
        ContextCompat.getColor(context, fadeColorRes),
      ),
      null,
      Shader.TileMode.CLAMP,
    )
  }

  private fun updateFadeEdges() {
    // The start gradient runs from the opaque fade color at the left edge to transparent, across
    // fadeWidth pixels; scrollX keeps it aligned with the visible area.
    startFadePaint.shader = LinearGradient(
      scrollX.toFloat(),
      0f,
      scrollX.toFloat() + fadeWidth,
      0f,
      intArrayOf(
        ContextCompat.getColor(context, fadeColorRes),
        Color.TRANSPARENT,
      ),
      null,
      Shader.TileMode.CLAMP,
    )
    // The end gradient covers the last fadeWidth pixels of the visible width and runs from
    // transparent to the fade color.
    endFadePaint.shader = LinearGradient(
      scrollX.toFloat() + width - fadeWidth,
      0f,
      scrollX.toFloat() + width,
      0f,
      intArrayOf(
        Color.TRANSPARENT,
        ContextCompat.getColor(context, fadeColorRes),
      ),
      null,
      Shader.TileMode.CLAMP,
    )
    // This local width is the scrolling content width of the first child, and it shadows the
    // view's own width.
    val width = getChildAt(0)?.width ?: 0
    val screenWidth = resources.displayMetrics.widthPixels
    // For example, with content 1500px wide and a screen 1080px wide, the end counts as reached
    // once scrollX is at least 420.
    atEnd = scrollX >= (width - screenWidth)
    atStart = scrollX == 0
  }

  override fun dispatchDraw(canvas: Canvas) {

    // The divider is drawn before the children so that the tabs and the indicator paint over it.
    canvas.drawRect(
      scrollX.toFloat(),

      height.toFloat() - dividerHeight,

      scrollX.toFloat() + width,
      height.toFloat(),
      dividerPaint,
    )
    super.dispatchDraw(canvas)
    // The fades are drawn after super.dispatchDraw so they lie on top of the tab content.
    if (!atStart) {
      canvas.drawRect(
        scrollX.toFloat(),
        0f,
        scrollX.toFloat() + fadeWidth,
        height.toFloat(),
        startFadePaint,
      )
    }
    if (!atEnd) {

      // The end fade stops dividerHeight above the bottom edge, which leaves the divider
      // uncovered; the start fade spans the full height.
      canvas.drawRect(
        scrollX.toFloat() + width - fadeWidth,
        0f,
        scrollX.toFloat() + width,
        height.toFloat() - dividerHeight,

        endFadePaint,
      )
    }
  }

  override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
    super.onScrollChanged(l, t, oldl, oldt)
    // Each scroll moves the visible window, so the shaders and the edge flags must be rebuilt
    // before the next draw.
    updateFadeEdges()
  }

  override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
    when (ev?.action) {
      MotionEvent.ACTION_UP,
      MotionEvent.ACTION_CANCEL,
      MotionEvent.ACTION_MOVE,
      -> {
        // Reapplies the indicator color while a drag is in progress or ends, then leaves the
        // interception decision to the superclass.
        setSelectedTabIndicatorColor(selectedIndicatorColor)
      }
    }
    return super.onInterceptTouchEvent(ev)
  }

  override fun onSaveInstanceState(): Parcelable? {
    val superState = super.onSaveInstanceState()
    return SavedState(superState, this.selectedTabPosition)
  }

  override fun onRestoreInstanceState(state: Parcelable?) {
    if (state !is SavedState) {
      super.onRestoreInstanceState(state)
      return
    }
    super.onRestoreInstanceState(state.superState)
    // getTabAt returns null for an index with no tab, for example when tabs are added only after
    // the restore, and then nothing is selected.
    val tabIndex = getTabAt(state.selectedTabPosition)
    if (tabIndex != null) {
      tabIndex.select()
    }
  }

  override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
    // Saves only this view's own state, so the children's state is not stored under their IDs.
    dispatchFreezeSelfOnly(container)
  }

  override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
    dispatchThawSelfOnly(container)
  }

  class SavedState(
    superState: Parcelable?,
    val selectedTabPosition: Int,
  ) : View.BaseSavedState(superState) {
    // BaseSavedState reads back the super state and its own fields, which super.writeToParcel
    // wrote first.
    private constructor(source: Parcel) : this(
      View.BaseSavedState(source, SavedState::class.java.classLoader).superState,
      source.readInt(),
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
      super.writeToParcel(out, flags)
      out.writeInt(selectedTabPosition)
    }

    companion object {
      @JvmField
      val CREATOR = object : Parcelable.Creator<SavedState> {
        override fun createFromParcel(source: Parcel) = SavedState(source)
        override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
      }
    }
  }
}
