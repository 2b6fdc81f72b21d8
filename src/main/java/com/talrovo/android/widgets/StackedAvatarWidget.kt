/*
 * Draws up to four avatars side by side with overlap inside a strip whose width comes from
 * widgetSize. Setting data through setMessageHub or setStackedAvatarData removes all child views
 * and builds one AvatarWidget per avatar. Each avatar is placed with a growing start margin and a
 * falling z value, so earlier avatars sit on top. Avatar size and initials font size depend on
 * whether there is exactly one avatar.
 */
package com.talrovo.android.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import com.talrovo.R
import com.talrovo.android.flows.invitation.messaging.model.QMessageHub
import com.talrovo.android.flows.invitation.messaging.model.avatar.AvatarData
import kotlin.math.roundToInt

class StackedAvatarWidget(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Defaults to 50dp in pixels; attribute 1 can replace it.
     */
    private var widgetSize: Int = dpToPx(50)
    private var overlap: Float = 0.65f

    /**
     * Assigned only by the two setters, and renderAvatars runs only after one of them sets it.
     */
    private lateinit var stackedAvatarData: StackedAvatarData

    init {
        context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.StackedAvatarWidget,
                0,
                0
        )
                .run {
                    overlap = getFloat(0, 0.65f)
                    widgetSize = getDimensionPixelSize(1, dpToPx(50))
                }
    }

    private fun dpToPx(dp: Int): Int {
        return this.resources.displayMetrics.run {
            // Converts dp to whole pixels using the display density, e.g. 50dp at density 2.0
            // gives 100.
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), this).roundToInt()
        }
    }

    private fun renderAvatars() {
        val avatarsToShow = this.avatarsToShow

        // Starts at the avatar count and drops by one per avatar, e.g. three avatars get z 3, 2
        // and 1, so the first is drawn on top.
        var nextZLevel = avatarsToShow.size.toFloat()

        // Clears children first, so rendering again replaces the previous avatars instead of
        // adding to them.
        removeAllViews()

        var startPos = 0

        avatarsToShow.forEach { avatar ->
            AvatarWidget(context).run {
                initialsTextSize = pxAvatarFontSize
                layoutParams = FrameLayout.LayoutParams(getAvatarSize(), getAvatarSize()).apply {
                    marginStart = startPos
                }
                setImage(avatar)
                z = nextZLevel
                nextZLevel -= 1f
                this@StackedAvatarWidget.addView(this)
            }
            // With widgetSize 100 and three avatars of size 65, the step is (100-65)/3 = 11 in
            // integer division, giving starts 0, 11 and 22, and the last avatar ends at 87.
            startPos += startPerAvatar
        }
    }

    private fun getAvatarSize(): Int {
        // For widgetSize 100, one avatar gets 85 px and two to four avatars get 65 px each.
        return (widgetSize * avatarScale).roundToInt()
    }

    private val avatarScale: Float
        get() {
            return if (avatarsToShow.size == 1) {
                0.85f
            } else {
                0.65f
            }
        }

    fun setMessageHub(hubItem: QMessageHub) {
        this.stackedAvatarData = hubItem.stackedAvatarData
        renderAvatars()
    }

    fun setStackedAvatarData(stackedAvatarData: StackedAvatarData) {
        this.stackedAvatarData = stackedAvatarData
        renderAvatars()
    }

    private val avatars: List<AvatarData>
        get() = stackedAvatarData.avatars

    private val avatarsToShow: List<AvatarData>
        get() = avatars.take(4)

    // horizontal offset between consecutive avatars
    private val startPerAvatar: Int
        get() = (widgetSize - getAvatarSize()) / (avatarsToShow.size )

    class StackedAvatarData(val avatars: List<AvatarData>)

    private val pxAvatarFontSize: Float
        get() {
            // One avatar gets 50f initials text, and more than one gets 46f.
            return if (avatarsToShow.size == 1) {
                50f
            } else {
                46f
            }
        }
}
