/*
 * Counts down to a stored start date in four text views for days, hours, minutes and seconds,
 * taken from an inflated layout. A one-second Rx interval drives the updates. startTicking
 * subscribes and keeps the Disposable; attaching to the window starts it, detaching disposes it,
 * and setStartDate restarts it only while attached. Once the current time passes the date, each
 * field shows 0 and ticking stops. Both setStyle overloads map a font family name and a color
 * string onto all four fields.
 */
package com.talrovo.android.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.talrovo.R
import com.talrovo.android.models.v3.gallery.TemplateCountdown
import extensions.applySchedulers
import extensions.subscribeWithErrorHandler
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import models.CountdownTimerStyleData
import java.util.Calendar
import java.util.concurrent.TimeUnit

class CountDownTimerView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    private var startDate: Calendar? = null
    /**
     * The interval is built once, and each subscription starts its own count, so the first update
     * appears one second after startTicking subscribes.
     */
    private var ticker: Observable<Long>
    private var disposable: Disposable? = null
    private var templateCountDownTimerStyle: TemplateCountdown? = null

    /**
     * The lookups are lazy, so findViewById runs only on first use, after inflateLayout has added
     * the layout in init.
     */
    private val countDownDays by lazy { findViewById<TextView>(R.id.days) }
    private val countDownHours by lazy { findViewById<TextView>(R.id.hours) }
    private val countDownMinutes by lazy { findViewById<TextView>(R.id.minutes) }
    private val countDownSeconds by lazy { findViewById<TextView>(R.id.seconds) }

    init {
        ticker = Observable.interval(1000, TimeUnit.MILLISECONDS)
            .applySchedulers()
        inflateLayout()
    }

    private fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        // The layout is inflated with attachToRoot false and then added, which makes its root a
        // child of this FrameLayout.
        addView(
            inflater.inflate(R.layout.view_template_countdown, this, false)
        )
    }

    private fun startTicking() {
        // Any earlier subscription is disposed first, so repeated calls do not leave two
        // subscriptions updating the same views.
        disposable?.dispose()
        // With no start date nothing is subscribed, and the fields keep the text from the layout.
        startDate?.let { start ->
            disposable = ticker
                .subscribeWithErrorHandler {
                    val now = Calendar.getInstance()
                    val startTime: Long
                    // Once the date has passed, the subscription disposes itself and each field is
                    // set to 0; the checks skip fields that already show 0.
                    if (now.after(startDate)) {
                        stopTicking()
                        if (countDownDays.text != "0") {
                            countDownDays.text = "0"
                            countDownDays.isSelected = true
                        }
                        if (countDownHours.text != "0") {
                            countDownHours.text = "0"
                        }
                        if (countDownMinutes.text != "0") {
                            countDownMinutes.text = "0"
                        }
                        if (countDownSeconds.text != "0") {
                            countDownSeconds.text = "0"
                        }
                    } else {
                        // Remaining milliseconds; this is zero or more, because now is not after
                        // the start here.
                        startTime = start.timeInMillis - now.timeInMillis
                        val millisInMinute = 60 * 1000
                        val millisInHour = 60 * millisInMinute
                        val millisInDay = 24 * millisInHour
                        // For example, 90,061,000 ms left gives 1 day; the remaining 3,661,000 ms
                        // give 1 hour, then 61,000 ms give 1 minute, and 1,000 ms give 1 second.
                        // Seconds are truncated, not rounded, and the math runs in Long because
                        // startTime is Long.
                        val days = startTime / millisInDay
                        val hours = startTime % millisInDay / millisInHour
                        val minutes = startTime % millisInDay % millisInHour / millisInMinute
                        val seconds =
                            startTime % millisInDay % millisInHour % millisInMinute / 1000
                        countDownDays.text = days.toString()
                        countDownDays.isSelected = true

                        countDownHours.text = hours.toString()
                        countDownMinutes.text = minutes.toString()
                        countDownSeconds.text = seconds.toString()
                    }
                }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startTicking()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopTicking()
    }

    /**
     * A new date restarts ticking at once while attached; otherwise ticking starts on attachment.
     */
    fun setStartDate(startDate: Calendar) {
        this.startDate = startDate
        if (isAttachedToWindow) {
            startTicking()
        }
    }

    fun setStyle(countDownTimerStyle: TemplateCountdown) {
        templateCountDownTimerStyle = countDownTimerStyle

        // Any family name not listed falls back to Lato.
        val fontID = when (countDownTimerStyle.mobileFontFamily) {
            "Heroid" -> R.font.heroid
            "ZalderdashRegular" -> R.font.zalderdash
            "KaczunOldstyleBold" -> R.font.kaczun_oldstyle_bold
            else -> R.font.lato
        }

        countDownDays.typeface = ResourcesCompat.getFont(context, fontID)
        countDownHours.typeface = ResourcesCompat.getFont(context, fontID)
        countDownMinutes.typeface = ResourcesCompat.getFont(context, fontID)
        countDownSeconds.typeface = ResourcesCompat.getFont(context, fontID)


        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // an empty or malformed color.
        countDownDays.setTextColor(Color.parseColor(countDownTimerStyle.mobileFontColor))
        countDownHours.setTextColor(Color.parseColor(countDownTimerStyle.mobileFontColor))
        countDownMinutes.setTextColor(Color.parseColor(countDownTimerStyle.mobileFontColor))
        countDownSeconds.setTextColor(Color.parseColor(countDownTimerStyle.mobileFontColor))
    }

    fun setStyle(countdownTimer: CountdownTimerStyleData) {
        // The style data is copied into a TemplateCountdown and stored, then the same font and
        // color mapping as the other overload is applied.
        this.templateCountDownTimerStyle = TemplateCountdown(
            countdownTimer.type,
            countdownTimer.fontFamily,
            countdownTimer.alignment,
            countdownTimer.fontSize,
            countdownTimer.fontColor
        )
        val fontID = when (countdownTimer.fontFamily) {
            "Heroid" -> R.font.heroid
            "ZalderdashRegular" -> R.font.zalderdash
            "KaczunOldstyleBold" -> R.font.kaczun_oldstyle_bold
            else -> R.font.lato
        }

        countDownDays.typeface = ResourcesCompat.getFont(context, fontID)
        countDownHours.typeface = ResourcesCompat.getFont(context, fontID)
        countDownMinutes.typeface = ResourcesCompat.getFont(context, fontID)
        countDownSeconds.typeface = ResourcesCompat.getFont(context, fontID)


        countDownDays.setTextColor(Color.parseColor(countdownTimer.fontColor))
        countDownHours.setTextColor(Color.parseColor(countdownTimer.fontColor))
        countDownMinutes.setTextColor(Color.parseColor(countdownTimer.fontColor))
        countDownSeconds.setTextColor(Color.parseColor(countdownTimer.fontColor))
    }

    private fun stopTicking() {
        // Disposing an already disposed Disposable does nothing, so this and the dispose in
        // startTicking can both run on the same subscription.
        disposable?.dispose()
    }
}
