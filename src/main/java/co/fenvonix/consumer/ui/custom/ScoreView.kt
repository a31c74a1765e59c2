/*
 * Draws a horizontal score bar of sixteen columns split evenly into four color bands (danger,
 * warn, success, primary), with a downward triangle above the column that matches currentLevel.
 * Setting currentLevel clamps it and invalidates the view, and onDraw then recomputes all geometry
 * from the view's current width and height. Columns up to the indicator are drawn opaque and later
 * ones faded. The outer corners of the first and last columns are rounded with the companion path
 * builder. One Paint, Path and RectF are shared across draws and reset or overwritten for each
 * shape.
 */
package co.fenvonix.consumer.ui.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import co.fenvonix.consumer.R
import kotlin.jvm.JvmOverloads

class ScoreView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Dividing this among the four colorScheme entries gives four columns per band; onDraw and
     * getColorIndex both depend on that integer division.
     */
    private val numberOfColumn = 16

    private val indicatorHeight by lazy {
        resources.getDimensionPixelSize(R.dimen._4sdp).toFloat()
    }

    private val columnSpacing by lazy {
        resources.getDimensionPixelSize(R.dimen._1sdp).toFloat()
    }

    private val paint by lazy {
        Paint().apply {
            style = Paint.Style.FILL
        }
    }

    private val colorScheme by lazy {
        intArrayOf(
            ContextCompat.getColor(context, R.color.fenvonixStatusDanger),
            ContextCompat.getColor(context, R.color.fenvonixStatusWarn),
            ContextCompat.getColor(context, R.color.fenvonixStatusSuccess),
            ContextCompat.getColor(context, R.color.colorPrimary)
        )
    }

    /**
     * Every assignment stores a value clamped to 0..1 and triggers a redraw, e.g. 1.4 stores 1 and
     * -0.2 stores 0.
     */
    var currentLevel: Float = 0f
        set(value) {
            field = when {
                value < 0 -> 0f
                value > 1 -> 1f
                else -> value
            }
            invalidate()
        }

    val currentColor
        get() = colorScheme[getColorIndex()]

    /**
     * Maps the level to a band: 0.5 gives 16 * 0.5 - 1 = 7 and 7 / 4 = 1, the warn color, while
     * 1.0 gives 15 / 4 = 3, the primary color.
     */
    private fun getColorIndex(): Int {
        val colorIndex =
            (numberOfColumn * currentLevel - 1).toInt() / (numberOfColumn / colorScheme.size)
        return when {
            colorIndex < 0 -> 0
            colorIndex >= colorScheme.size -> colorScheme.size - 1
            else -> colorIndex
        }
    }

    private val path = Path()
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val totalSpacing = (numberOfColumn - 1) * columnSpacing

        val columnWidth = (width - totalSpacing) / numberOfColumn

        val columnHeight = height - indicatorHeight

        val numberOfColorColumn = numberOfColumn / colorScheme.size

        // Zero-based index of the last filled column; at level 0 it is -1, so no column is drawn
        // at full alpha and the triangle starts left of the view.
        val indicatorColumn = (numberOfColumn * currentLevel - 1).toInt()

        val topOfIndicatorColumn =
            (indicatorColumn * (columnWidth + columnSpacing))

        // Setting a color also replaces the alpha, so the triangle uses the band color's own
        // alpha, not the faded alpha left from the last column.
        paint.color = currentColor

        // Downward triangle marking the current column
        path.reset()
        path.moveTo(topOfIndicatorColumn, 0f)
        path.lineTo(topOfIndicatorColumn + columnWidth, 0f)
        // The apex stops 2 pixels above the top of the columns.
        path.lineTo(topOfIndicatorColumn + columnWidth / 2, indicatorHeight - 2)
        path.close()

        canvas.drawPath(path, paint)

        colorScheme.forEachIndexed { colorIdx, color ->

            paint.color = color

            for (x in 0 until numberOfColorColumn) {

                val idx = colorIdx * numberOfColorColumn + x

                rect.left = idx * (columnWidth + columnSpacing)

                rect.top = indicatorHeight

                rect.right = rect.left + columnWidth

                rect.bottom = rect.top + columnHeight

                // Columns after the indicator get alpha 76, which is 255 * 0.3 truncated.
                paint.alpha = if (idx <= indicatorColumn) 255 else (255 * 0.3).toInt()

                // Only the outer ends are rounded, the first column on its left corners and the
                // last column on its right corners.
                if (idx == 0) canvas.drawPath(
                    composeRoundedRectPath(
                        rect,
                        6f,
                        0f,
                        0f,
                        6f
                    ), paint
                )
                else if (idx == numberOfColumn - 1) canvas.drawPath(
                    composeRoundedRectPath(
                        rect,
                        0f,
                        6f,
                        6f,
                        0f
                    ), paint
                )
                else canvas.drawRect(rect, paint)
            }
        }
    }

    companion object {
        /**
         * Negative radii count as 0. The path runs clockwise from the top edge. Each corner curve
         * begins and ends half the given value from the corner and uses the corner itself as the
         * quadratic control point, so 6f gives a 3-pixel rounding.
         */
        fun composeRoundedRectPath(
            rect: RectF, tl: Float, tR: Float, bR: Float, bL: Float
        ): Path {

            val path = Path()

            val topLeft = if (tl < 0) 0f else tl
            val topRight = if (tR < 0) 0f else tR
            val bottomRight = if (bR < 0) 0f else bR
            val bottomLeft = if (bL < 0) 0f else bL

            path.moveTo(rect.left + topLeft / 2, rect.top)

            path.lineTo(rect.right - topRight / 2, rect.top)
            path.quadTo(rect.right, rect.top, rect.right, rect.top + topRight / 2)

            path.lineTo(rect.right, rect.bottom - bottomRight / 2)
            path.quadTo(rect.right, rect.bottom, rect.right - bottomRight / 2, rect.bottom)

            path.lineTo(rect.left + bottomLeft / 2, rect.bottom)
            path.quadTo(rect.left, rect.bottom, rect.left, rect.bottom - bottomLeft / 2)

            path.lineTo(rect.left, rect.top + topLeft / 2)
            path.quadTo(rect.left, rect.top, rect.left + topLeft / 2, rect.top)

            path.close()

            return path
        }
    }
}
