/*
 * Draws a dial gauge: a track arc, a filled arc with a blurred glow, labelled major ticks, minor
 * ticks and three centered text lines. Color, size and text properties copy their value into the
 * matching Paint and invalidate, and the init block feeds XML attributes through those setters.
 * onSizeChanged derives arcBounds from the width, and onDraw uses it with centerX and centerY.
 * Tick angles are math-style degrees from 220 at lower left down to -40, while drawArc uses canvas
 * degrees from 135.
 */
package com.valtavo.gravity.custom

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.toColorInt
import com.valtavo.gravity.R
import kotlin.math.cos
import kotlin.math.sin

class Speedometer(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    companion object {
        /**
         * Subtracts the center of the measured glyph box so the visible text, not its baseline
         * origin, is centered on (x, y); exactCenterY is usually negative, which moves the
         * baseline down.
         */
        private fun drawCenteredText(canvas: Canvas, text: String, x: Float, y: Float, paint: Paint) {
            val bounds = Rect()
            paint.getTextBounds(text, 0, text.length, bounds)
            canvas.drawText(text, x - bounds.exactCenterX(), y - bounds.exactCenterY(), paint)
        }
    }
    /**
     * Labels for the major ticks, spaced at equal angles whatever their value: six entries give
     * steps of -260 / 5 = -52 degrees, from 220 for 0 to -40 for 100.
     */
    private val scaleValues = arrayOf(0, 5, 10, 40, 70, 100)

    /**
     * Clamps to 0..100, maps each interval between neighbouring scale values onto 10 normalized
     * units, then turns 0..50 units into 220..-40 degrees at -5.2 per unit.
     */
    private fun speedToAngle(speed: Float): Float {
        val clampedSpeed = when {
            speed < 0F -> 0F
            speed > 100F -> 100F
            else -> speed
        }

        // Each segment adds 10 units and 10 * 5.2 = 52 matches the label step; 25 falls in 10..40,
        // giving 20 + 10 * 15 / 30 = 25 units, so the angle is 220 - 130 = 90, straight up.
        val normalizedAngle = when (clampedSpeed) {
            in 0.0f..0.0f -> 10.0f * clampedSpeed// 0 => 0
            in 1.0f..1.0f -> 1.5f// 1 => 1.5
            in 1.0f..5.0f -> 10F * ((clampedSpeed - 1) / (5 - 1))// 5 => 10
            in 5.0f..10.0f -> 10 * 1.0f + 10 * (clampedSpeed - 5) / (10 - 5)// 5 => 10, 10 => 20
            in 10.0f..40.0f -> 10 * 2.0f + 10 * (clampedSpeed - 10) / (40 - 10)// 10 => 20, 40 => 30
            in 40.0f..70.0f -> 10 * 3.0f + 10 * (clampedSpeed - 40) / (70 - 40) // 40 => 30, 70 => 40
            in 70.0f..100.0f -> 10 * 4.0f + 10 * (clampedSpeed - 70) / (100 - 70) // 70 => 40, 100 => 50
            else -> throw IllegalArgumentException("Speed must be between 0 and 100")
        }

        return 220.0f + (normalizedAngle * -5.2f)
    }

    private var speed = 0
    /**
     * Range for the minor ticks through tickAngle; the major labels come from scaleValues and
     * ignore it.
     */
    var maxSpeed: Int = 100
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Updates the track and fill strokes; glowPaint keeps the width it got at construction, twice
     * the initial 12. onDraw also insets every tick by this value.
     */
    var borderSize = 12F
        set(value) {
            field = value
            trackPaint.strokeWidth = value
            fillPaint.strokeWidth = value
            invalidate()
        }
    var textGap = 50F
        set(value) {
            field = value
            invalidate()
        }
    var borderColor = Color.parseColor("#B0BAC3")
        set(value) {
            field = value
            trackPaint.color = value
            dotPaint.color = value
            tickPaint.color = value
            minorTickPaint.color = value
            invalidate()
        }
    var fillColor = Color.parseColor("#57F4A8")
        set(value) {
            field = value
            fillPaint.color = value
            invalidate()
        }

    var textColor: Int = Color.parseColor("#ffffff")
        set(value) {
            field = value
            labelPaint.color = value
            speedPaint.color = value
            invalidate()
        }
    var wifiColor: Int = Color.parseColor("#57F4A8")
        set(value) {
            field = value
            wifiPaint.color = value
            invalidate()
        }
    /**
     * Also writes labelPaint and speedPaint, so whichever of textColor and mbpsColor is set last
     * colors the speed number.
     */
    var mbpsColor: Int = Color.parseColor("#B0BAC3")
        set(value) {
            field = value
            labelPaint.color = value
            speedPaint.color = value
            mbpsPaint.color = value
            invalidate()
        }
    private val arcBounds = RectF()
    private lateinit var radialGradientPaint: Paint

    /**
     * Linear over 0..maxSpeed: with maxSpeed 100, i = 20 gives -2.6 * 20 + 220 = 168, the second
     * major tick's angle.
     */
    private fun tickAngle(i: Int): Float = -260f / maxSpeed * i + 220f

    // Sweep of the filled arc is 220 minus this value
    private var angleOffset = 220F
    private val centerX: Float get() = width / 2F
    private val centerY: Float get() = height / 2F
    var mbpsText: String = "mbps"
        set(value) {
            field = value
            invalidate()
        }
    var wifiText: String = "Wi-Fi"
        set(value) {
            field = value
            invalidate()
        }

    /**
     * These initializers read the backing fields of the color and size properties declared above,
     * which are already set at this point.
     */
    val trackPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = borderColor
        strokeWidth = borderSize
        strokeCap = Paint.Cap.ROUND
    }

    val glowPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = "#8057F4A8".toColorInt()
        style = Paint.Style.STROKE
        strokeWidth = borderSize * 2
        maskFilter = BlurMaskFilter(20f, BlurMaskFilter.Blur.NORMAL) // Adjust radius for desired glow effect
    }

    val fillPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = fillColor
        strokeWidth = borderSize
        strokeCap = Paint.Cap.ROUND
    }

    val dotPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 4F
        strokeCap = Paint.Cap.ROUND
        color = borderColor
    }

    val tickPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 10F
        strokeCap = Paint.Cap.BUTT // No rounded ends for tick marks
        color = borderColor
    }

    val minorTickPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 4F
        strokeCap = Paint.Cap.BUTT
        color = borderColor
    }

    val labelPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        textSize = 40F
        color = textColor
    }
    val scalePaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        textSize = 50F
        color = Color.parseColor("#ffffff")
    }

    val wifiPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        textSize = 50F
        color = wifiColor
        typeface = ResourcesCompat.getFont(context, R.font.iran_sans)

    }

    /**
     * The 260 size is only a starting value; onDraw sets it from the arc height and derives the
     * wifi and unit sizes from it.
     */
    val speedPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        textSize = 260F
        color = textColor
        typeface = ResourcesCompat.getFont(context, R.font.iran_sans_ultra_black)

    }

    val mbpsPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        textSize = 40F
        color = mbpsColor
        typeface = ResourcesCompat.getFont(context, R.font.iran_sans)
    }

    /**
     * Must run after the paints are created, since the setters called here write into them. The
     * numbers are positions in the R.styleable.Speedometer array. borderColor is read first, so
     * fillColor and textColor fall back to it; an exception skips the remaining reads and recycle
     * still runs.
     */
    init {
        val typedValue =
            context.theme.obtainStyledAttributes(attrs, R.styleable.Speedometer, 0, 0)

        try {
            maxSpeed = typedValue.getInt(3, maxSpeed)
            borderSize = typedValue.getDimension(1, borderSize)
            textGap = typedValue.getDimension(7, textGap)
            mbpsText = typedValue.getString(5) ?: mbpsText
            borderColor = typedValue.getColor(0, borderColor)
            fillColor = typedValue.getColor(2, borderColor)
            textColor = typedValue.getColor(6, borderColor)
        } catch (e: Exception) {
        } finally {
            typedValue.recycle()
        }
    }

    val animator = ValueAnimator.ofFloat().apply {
        interpolator = AccelerateDecelerateInterpolator()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Uses the width spec for both dimensions, so the view is square.
        val desiredWidth = widthMeasureSpec
        val desiredHeight = widthMeasureSpec // Keep width and height the same

        setMeasuredDimension(desiredWidth, desiredHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Keeps the middle half of the width: at 800 px, left and top are 200 and right and bottom
        // 600, an arc radius of 200; bottom uses width, keeping the bounds square.
        val paddedWidth = width - (width * 0.5f)
        val paddedHeight = height - (height * 0.5f)
        val left = paddedWidth / 2F
        val top = paddedHeight / 2F
        val right = width - left
        val bottom = width - top

        arcBounds.set(left, top, right, bottom)
    }

    override fun onDraw(canvas: Canvas) {
        // Major ticks start 7.5% of the width inside the track edge: at 800 px with borderSize 12
        // they span radius 388 down to 328.
        val paddingOffset = width * 0.075F

        val ticks = scaleValues
        val angleStep = -260f / (ticks.size - 1)

        // Labels sit halfway between the tick inner end and the arc: 400 - 12 - 60 - 200 = 128, so
        // the label radius is 264 and the text size about 42.
        val labelSpace = centerX - borderSize - paddingOffset - arcBounds.left
        val textRadiusOutside = labelSpace / 2 + arcBounds.left

        ticks.forEachIndexed { index, speed ->
            val angle = angleStep * index + 220f
            val rad = angle * 0.017453292F

            val x1 = centerX + (centerX - borderSize - paddingOffset) * cos(rad)
            val y1 = centerY - (centerY - borderSize - paddingOffset) * sin(rad)
            val x2 = centerX + (centerX - borderSize) * cos(rad)
            val y2 = centerY - (centerY - borderSize) * sin(rad)

            canvas.drawLine(x1, y1, x2, y2, tickPaint)

            scalePaint.textSize = 0.33F * labelSpace

            val labelX = centerX + textRadiusOutside * cos(rad)
            val labelY = centerY - textRadiusOutside * sin(rad)

            drawCenteredText(canvas, speed.toString(), labelX, labelY, scalePaint)
        }

        val tickStartOffset = width * 0.0375F
        val tickEndOffset = width * 0.075F

        // Steps of 4 skipping multiples of 20 give 20 minor ticks for maxSpeed 100; the skipped
        // values would land on the 52 degree major tick angles.
        for (i in 0..maxSpeed step 4) {
            if (i % 20 != 0) { // skip major ticks
                val rad = tickAngle(i) * 0.017453292F
                val cosAngle = cos(rad)
                val sinAngle = sin(rad)

                val x1 = centerX + (centerX - borderSize - tickStartOffset) * cosAngle
                val y1 = centerY - (centerY - borderSize - tickStartOffset) * sinAngle
                val x2 = centerX + (centerX - borderSize - tickEndOffset) * cosAngle
                val y2 = centerY - (centerY - borderSize - tickEndOffset) * sinAngle

                canvas.drawLine(x1, y1, x2, y2, minorTickPaint)
            }
        }

        // Built once, on the first draw, from the center at that moment; later size changes keep
        // that gradient.
        if (!::radialGradientPaint.isInitialized) {
            radialGradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                shader = RadialGradient(
                    centerX,
                    centerY,
                    (centerX * 0.8).toFloat(),
                    "#3057F4A8".toColorInt(),
                    "#0057F4A8".toColorInt(),
                    Shader.TileMode.CLAMP
                )
            }
        }

        // Canvas angles run clockwise from three o'clock, so the track sweeps 270 degrees from
        // lower left to lower right.
        canvas.drawArc(arcBounds, 135f, 270f, false, trackPaint)

        canvas.drawCircle(centerX, centerY, (centerX * 0.75).toFloat(), radialGradientPaint)

        // Fill and glow share the sweep 220 - angleOffset, which is zero at the initial offset of
        // 220; the glow is drawn second, over the fill.
        canvas.drawArc(arcBounds, 135f, (220f) - angleOffset, false, fillPaint)
        canvas.drawArc(arcBounds, 135f, (220f) - angleOffset, false, glowPaint)

        // At arc height 400 the number is 160 px and the wifi and unit texts 40 and 32 px.
        speedPaint.textSize = arcBounds.height() * 0.4f
        val speedTextBounds = Rect()
        speedPaint.getTextBounds(speed.toString(), 0, speed.toString().length, speedTextBounds)
        val speedHeight = speedTextBounds.height()

        val extraGap = speedHeight * 0.25f

        wifiPaint.textSize = speedPaint.textSize * 0.25f
        mbpsPaint.textSize = speedPaint.textSize * 0.2f

        val textCenterY = arcBounds.centerY()

        val speedTextY = textCenterY
        val wifiTextY =
            speedTextY - speedHeight / 2 - extraGap - wifiPaint.textSize / 2
        val mbpsTextY =
            speedTextY + speedHeight / 2 + extraGap + mbpsPaint.textSize / 2

        drawCenteredText(canvas, wifiText, arcBounds.centerX(), wifiTextY, wifiPaint)
        drawCenteredText(canvas, speed.toString(), arcBounds.centerX(), speedTextY, speedPaint)
        drawCenteredText(canvas, mbpsText, arcBounds.centerX(), mbpsTextY, mbpsPaint)
    }

}
