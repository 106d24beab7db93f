/*
 * Draws a speed gauge: a 260° track arc with a progress arc over it, nine value labels, a tapered
 * needle at needleAngle, and the speed with a caption below. speedToAngle maps a speed of 0 to 100
 * onto a piecewise scale whose breakpoints are the label values, so labels and needle line up.
 * animateSpeed stores the speed and restarts the view's one ValueAnimator. Setters copy values
 * into the paints and invalidate; init builds the paints before applying XML attributes through
 * those setters.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.shared_components.custom_views

import listeners.AnimationListener
import listeners.AnimationUpdateListener
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.graphics.toColorInt
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import java.util.Locale
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

class SpeedoMeterView(context: Context, attrs: AttributeSet?) :
    View(context, attrs, 0) {

    // Max speed
    var maxSpeed: Int = 60
        set(m) {
            field = m
            invalidate()
        }

    /**
     * Breakpoints of speedToAngle's scale, drawn at equal angular steps, so each label sits where
     * the needle points for that speed.
     */
    private val tickValues = arrayOf(0, 1, 5, 10, 20, 30, 50, 75, 100)
    // Border size
    var borderSize = dpToPx(18)
        set(b) {
            field = b
            // Both arcs share one stroke width, so the progress arc lies exactly over the track.
            backgroundArcPaint.strokeWidth = b
            progressArcPaint.strokeWidth = b
            invalidate()
        }
    // Text gap
    var textGap = 50f
        set(tg) {
            field = tg
            invalidate()
        }
    // Border color
    var borderColor = "#EEF3FF".toColorInt()
        set(bc) {
            field = bc
            borderPaint.color = bc
            majorTickPaint.color = bc
            minorTickPaint.color = bc
            invalidate()
        }
    // Fill color
    var fillColor = "#8CE5D7".toColorInt()
        set(fc) {
            field = fc
            progressArcPaint.color = fc
            invalidate()
        }
    // Progressed Text color
    var progressedTextColor = "#B7B7B7".toColorInt()
        set(fc) {
            field = fc
            tickLabelPaint.color = fc
            invalidate()
        }
    // Metric String
    var metricText = "km/h"
        set(mt) {
            field = mt
            invalidate()
        }
    // Speed type String
    var speedType = "DOWNLOAD SPEED"
        set(st) {
            field = st
            invalidate()
        }
    // Speed stuff
    private var speed = 0f
    /**
     * Square bounds for both arcs; empty until onSizeChanged fills them after the first layout.
     */
    private val arcBounds = RectF()
    private val innerBounds = RectF()
    private val textBounds = Rect()
    // Current needle angle in degrees, updated by the animation
    var needleAngle = 220f
    private val centerX
        get() = width / 2f
    private val centerY
        get() = height / 2f
    // Paint and stuff
    private val backgroundArcPaint: Paint
    private val progressArcPaint: Paint
    private val needleDotPaint: Paint
    private val borderPaint: Paint
    private val majorTickPaint: Paint
    private val minorTickPaint: Paint
    private val tickLabelPaint: Paint
    private val progressedLabelPaint: Paint
    private val speedValuePaint: Paint
    private val speedTypePaint: Paint
    private val valueTextPaint: Paint
    private val segmentPaint: Paint
    /**
     * One animator per view, reused by every animateSpeed call; it is created without values,
     * which animateSpeed supplies before each start.
     */
    private val animator = ValueAnimator.ofFloat().apply {
        interpolator = AccelerateDecelerateInterpolator()
    }
    // values for angle calculation
    private val startAngle = 220f
    /**
     * Degrees counterclockwise from the positive x axis: 220° is the zero point at lower left, and
     * the -260° sweep ends at -40°, the same span speedToAngle uses.
     */
    private val gapAngle = -260f

    companion object {
        private const val ZERO_VALUE = 0

        /**
         * Each of the eight ranges between label values is stretched to 10 units of a 0 to 80
         * scale, and every unit adds -3.25° (-260/80) to 220°. Example: 15 lies in 10..20, giving
         * 30 + 5 = 35 units and 220 − 113.75 = 106.25°. Ranges that share an endpoint give equal
         * results there; a NaN speed passes coerceIn, matches no range and throws.
         */
        @JvmStatic
        fun speedToAngle(speed: Float): Float {
            var s = speed
            val startAngle = 220f
            val endAngle = -40f
            val totalSweep = endAngle - startAngle
            // Clamp
            s = s.coerceIn(0f, 100f)
            // Define ranges: each segment = 10 units on a 0-80 scale
            val normalized = when (s.toDouble()) {
                in 0.0..1.0 -> { s * 10f } // 0-1
                in 1.0..5.0 -> { 10f + (s - 1f) / 4f * 10f } // 1-5
                in 5.0..10.0 -> { 20f + (s - 5f) / 5f * 10f } // 5-10
                in 10.0..20.0 -> { 30f + (s - 10f) / 10f * 10f }  // 10-20
                in 20.0..30.0 -> { 40f + (s - 20f) / 10f * 10f }  // 20-30
                in 30.0..50.0 -> { 50f + (s - 30f) / 20f * 10f }  // 30-50
                in 50.0..75.0 -> { 60f + (s - 50f) / 25f * 10f }  // 50-75
                in 75.0..100.0 -> { 70f + (s - 75f) / 25f * 10f } // 75-100
                else -> throw IllegalArgumentException("Speed must be between 0 and 100")
            }

            // Map normalized value to arc
            return startAngle + normalized * (totalSweep / 80)
        }

        /**
         * The raw speed is stored at once for the text and labels; both animator values are that
         * speed's angle, so the 100 ms run holds one angle rather than sweeping from the previous
         * one.
         */
        @JvmStatic
        fun animateSpeed(speedoMeterView: SpeedoMeterView, speed: Float) {
            speedoMeterView.speed = speed
            val d = floatArrayOf(speedToAngle(speed), speedToAngle(speed))
            speedoMeterView.animator.apply {
                setFloatValues(*d)
                // Each call reuses the view's animator, so the previous call's listeners are removed first.
                removeAllUpdateListeners()
                removeAllListeners()
                addUpdateListener(AnimationUpdateListener(speedoMeterView, 0))
                addListener(AnimationListener())
                duration = 100
                start()
            }
        }
    }

    init {
        val accentColor = "#6884E2".toColorInt()
        val grayColor = "#B8BCC6".toColorInt()

        backgroundArcPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = "#EEF3FF".toColorInt()
            strokeWidth = borderSize
            strokeCap = Paint.Cap.ROUND
        }

        progressArcPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = fillColor
            strokeWidth = borderSize
            strokeCap = Paint.Cap.ROUND
        }

        needleDotPaint = Paint().apply {
            val primary = context.getColorFromAttr(android.R.attr.colorPrimary)
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = "#407FFE".toColorInt()
            strokeWidth = borderSize
            strokeCap = Paint.Cap.ROUND
        }

        borderPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = borderColor
            strokeWidth = 4f
            strokeCap = Paint.Cap.ROUND
        }

        // Tick mark paints
        majorTickPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = borderColor
            strokeWidth = 2f
            strokeCap = Paint.Cap.BUTT
        }

        minorTickPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = borderColor
            strokeWidth = 2f
            strokeCap = Paint.Cap.BUTT
        }

        // ========================
        // For other things
        // ========================
        tickLabelPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = fillColor
            textSize = dpToPx(15)
        }

        progressedLabelPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = progressedTextColor
            textSize = dpToPx(15)

        }

        val labelPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            textSize = dpToPx(15)
        }

        speedValuePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = fillColor
            textSize = 70f
        }

        speedTypePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color =  "#707070".toColorInt()
            textSize = dpToPx(12)
        }

        valueTextPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = progressedTextColor
            textSize = dpToPx(30)
        }

        segmentPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = fillColor
            strokeWidth = dpToPx(15)
            strokeCap = Paint.Cap.SQUARE
        }

        // Read attributes
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.SpeedometerView, 0, 0)

        // The setters used here write into the paints, so they must run after the paints above
        // exist; a failure is swallowed, keeping whatever values were already set, and the
        // TypedArray is recycled either way.
        try {
            maxSpeed = a.getInt(R.styleable.SpeedometerView_spvMaxSpeeds, maxSpeed)
            borderSize = a.getDimension(R.styleable.SpeedometerView_spvBorderSize, borderSize)
            textGap = a.getDimension(R.styleable.SpeedometerView_spvTextGap, textGap)
            metricText = a.getString(R.styleable.SpeedometerView_spvMetricText) ?: metricText
            borderColor = a.getColor(R.styleable.SpeedometerView_spvBorderColor, borderColor)
            fillColor = a.getColor(R.styleable.SpeedometerView_spvFillColor, borderColor)
        } catch (_: Exception) { } finally { a.recycle() }
    }

    /**
     * Returns pixels as a Float, e.g. 18 dp at density 2.0 gives 36f.
     */
    private fun dpToPx(dp: Int) = (dp * resources.displayMetrics.density)

    /**
     * getTextBounds measures glyphs relative to the baseline origin, so subtracting the bounds'
     * exact centre puts the text's visual centre on (x, y) instead of its baseline start.
     */
    private fun drawCenteredText(
        canvas: Canvas,
        text: String,
        x: Float,
        y: Float,
        paint: Paint
    ) {
        paint.getTextBounds(text, 0, text.length, textBounds)
        canvas.drawText(
            text, x - textBounds.exactCenterX(), y - textBounds.exactCenterY(), paint
        )
    }

    /**
     * Label i sits at 220° − 32.5°·i on a circle inset borderSize + 50 px from the edge, with y
     * subtracted because screen y grows downward; value 10 at index 3 lands at 122.5°, the angle
     * speedToAngle gives for 10.
     */
    private fun drawTicks(canvas: Canvas) {
        val step = gapAngle / (tickValues.size - 1)
        for ((index, value) in tickValues.withIndex()) {
            val angle = startAngle + (step * index)
            // Values at or above the speed get progressedLabelPaint, lower ones tickLabelPaint; at
            // speed 15, labels 0 to 10 take tickLabelPaint and 20 to 100 the other.
            val isPassed = speed <= value
            if(isPassed) {
                drawCenteredText(
                    canvas,
                    value.toString(),
                    centerX + (centerX-borderSize-30f-10f-10f)*cos(angle * (PI.toFloat() / 180)),
                    centerY - (centerY-borderSize-30f-10f-10f)*sin(angle * (PI.toFloat() / 180)),
                    progressedLabelPaint
                )
            } else {
                drawCenteredText(
                    canvas,
                    value.toString(),
                    centerX + (centerX-borderSize-30f-10f-10f)*cos(angle * (PI.toFloat() / 180)),
                    centerY - (centerY-borderSize-30f-10f-10f)*sin(angle * (PI.toFloat() / 180)),
                    tickLabelPaint
                )
            }
        }
    }

    /**
     * Paints back to front: labels, track, progress arc and dot, labels again, text, then the
     * needle over everything.
     */
    override fun onDraw(canvas: Canvas) {
        drawTicks(canvas)

        // draw background arc
        canvas.drawArc(arcBounds, 140f, 260f, false, backgroundArcPaint)

        //draw needle
        val dotRadius = dpToPx(2)

        // Given the insets from onSizeChanged, the track stroke's centre line lies (width −
        // borderSize)/2 − 4 dp from the centre, so the dot rides the middle of the stroke.
        val dotDistanceFromCenter = (width - borderSize) / 2f - dpToPx(4)
        val dotX = centerX + dotDistanceFromCenter * cos(needleAngle * (PI.toFloat() / 180))
        val dotY = centerY - dotDistanceFromCenter * sin(needleAngle * (PI.toFloat() / 180))

        val color1 = context.getColorFromAttr(android.R.attr.colorPrimary)
        val color2 = context.getColorFromAttr(com.google.android.material.R.attr.colorPrimary)

        // Rebuilt each draw as a vertical gradient over the arc bounds, first colour at the top,
        // second at the bottom.
        val gradient = LinearGradient(
            arcBounds.centerX(), arcBounds.top,
            arcBounds.centerX(), arcBounds.bottom,
            "#EEF3FF".toColorInt(), "#407BFF".toColorInt(), Shader.TileMode.CLAMP
        )
        progressArcPaint.shader = gradient

        // Canvas arcs run clockwise from 3 o'clock, so 140° here is the needle's 220° zero; the
        // sweep 220 − needleAngle runs from 0 at zero speed to 260 at −40°, e.g. 113.75 at
        // 106.25°.
        canvas.drawArc(arcBounds, 140f, 220-needleAngle, false, progressArcPaint)
        if(speed > ZERO_VALUE) {
            // A borderSize-wide stroke around a 2 dp radius makes the dot about borderSize + 4 dp
            // across, matching the arc's thickness; it appears only when speed is above zero.
            canvas.drawCircle(dotX, dotY, dotRadius, needleDotPaint)
        }

        drawTicks(canvas)

        // Gradient spanning the formatted text's width, centred on the view; both stops share one
        // colour, so the text renders in it.
        valueTextPaint.shader = LinearGradient(width/2f-valueTextPaint.measureText(String.format(Locale.US, "%.2f", speed))/2, 0f, width/2f+valueTextPaint.measureText(String.format(Locale.US, "%.2f", speed))/2, 0f, intArrayOf("#407FFE".toColorInt(), "#407FFE".toColorInt()), null, Shader.TileMode.CLAMP)

        // The US locale gives a period separator; the text's centre sits textGap plus half of
        // speedValuePaint's 70 px size plus 1 dp above the bottom.
        drawCenteredText(
            canvas,
            String.format(Locale.US, "%.2f",speed),
            width/2f,
            height - speedValuePaint.textSize/2f - textGap - dpToPx(1),
            valueTextPaint
        )

        drawCenteredText(
            canvas,
            speedType,
            width/2f,
            height - dpToPx(66),
            speedTypePaint
        )

        val segmentLength = ((width/2f) - borderSize - dpToPx(35))

        val centerToBottomDistance = segmentLength
        val barEndX = centerX + centerToBottomDistance * cos(needleAngle * (PI.toFloat() / 180))
        val barEndY = centerY - centerToBottomDistance * sin(needleAngle * (PI.toFloat() / 180))


        // The needle is 100 short strokes whose width narrows linearly from 16 dp at the centre
        // toward 8 dp at the tip.
        val segmentCount = 100
        val startWidth = dpToPx(16)
        val endWidth   = dpToPx(8)

        val barColor0 = context.getColorFromAttr(android.R.attr.colorPrimary)
        val barColor1 = context.getColorFromAttr(com.google.android.material.R.attr.colorPrimary)

        // Runs along the needle's direction from centre to tip, so it is rebuilt each draw as
        // needleAngle changes.
        val barGradient = LinearGradient(
            centerX, centerY,
            barEndX, barEndY,
            "#407BFF".toColorInt(), "#50FFFFFF".toColorInt(), Shader.TileMode.CLAMP
        )
        segmentPaint.shader = barGradient

        // Segment i spans i/100 to (i+1)/100 of the length, so neighbours share endpoints; the
        // last has t = 0.99 and width 0.99·8 + 0.01·16 = 8.08 dp.
        for (i in 0 until segmentCount) {
            val t = i / segmentCount.toFloat()

            // Interpolate position along the line
            val startX = centerX + (segmentLength * t) * cos(needleAngle * (PI.toFloat() / 180))
            val startY = centerY - (segmentLength * t) * sin(needleAngle * (PI.toFloat() / 180))
            val endX = centerX + (segmentLength * (t + 1f / segmentCount)) * cos(needleAngle * (PI.toFloat() / 180))
            val endY = centerY - (segmentLength * (t + 1f / segmentCount)) * sin(needleAngle * (PI.toFloat() / 180))

            // Taper the stroke from start width to end width
            segmentPaint.strokeWidth = t * endWidth + (1f - t) * startWidth

            // Square caps extend each stroke half its width past both ends, so neighbouring
            // segments overlap without gaps.
            canvas.drawLine(startX, startY, endX, endY, segmentPaint)
        }
    }

    /**
     * The height comes from the width spec, so the view is square; the bounds in onSizeChanged use
     * width for both axes too.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec)
    }

    /**
     * Arc bounds are inset by half the stroke plus 4 dp so the centred stroke stays inside the
     * view; width 600 px, borderSize 36 px and padding 8 px give 26 to 574 on both axes.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val padding = dpToPx(4)
        arcBounds.set(
            borderSize / 2f + padding, borderSize / 2f + padding,
            width - borderSize / 2f - padding, width - borderSize / 2f - padding)
        innerBounds.set(
            borderSize + 10f + padding, borderSize + 10f + padding,
            width - borderSize - 10f - padding, width - borderSize - 10f - padding
        )
    }

    fun setDownload(isDownload: Boolean) {
    }

    /**
     * Forwards to the companion animateSpeed with this view.
     */
    fun animateSpeed(speed: Float) = animateSpeed(this, speed)
}

/**
 * Resolves one attribute against this context's theme and returns its colour, or 0 when none is
 * given, recycling the TypedArray first.
 */
@ColorInt
fun Context.getColorFromAttr(@AttrRes attrRes: Int): Int {
    val typedArray = obtainStyledAttributes(intArrayOf(attrRes))
    val color = typedArray.getColor(0, 0)
    typedArray.recycle()
    return color
}
