/*
 * Draws a ring over the image whose sweep follows a linear animator from 0 to 1 over the set
 * duration. play restarts it, and stop or clearDuration removes the ring.
 */
package com.torteren.secondmoveliveproject.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView

/** Play icon with a ring that fills over the clip's duration while playing. */
class CircleProgressImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeWidth = 4f; color = Color.parseColor("#FF5C8A")
    }
    private var duration = 0
    private var animator: ValueAnimator? = null

    /**
     * Stays at 1 when the animation ends, so the full ring remains until stop.
     */
    private var progress = 0f // ring 0..1

    fun setDuration(ms: Int) {
        duration = ms
    }

    fun clearDuration() {
        stop()
        duration = 0
    }

    fun play() {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            // A duration of 0 becomes 1 ms, so the ring fills almost at once. Calling setDuration
            // during play doesn't change the running animator.
            duration = this@CircleProgressImageView.duration.toLong().coerceAtLeast(1)
            interpolator = LinearInterpolator()
            addUpdateListener { progress = it.animatedValue as Float; invalidate() }
            start()
        }
    }

    fun stop() {
        animator?.cancel()
        animator = null
        progress = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (progress > 0f) {
            // Inset 2 px, half the 4-px stroke, so the ring isn't clipped at the edges.
            val oval = RectF(2f, 2f, width - 2f, height - 2f)
            // Starts at -90°, the top, and sweeps clockwise. Progress 0.25 gives a 90° arc ending
            // at 3 o'clock.
            canvas.drawArc(oval, -90f, 360f * progress, false, paint)
        }
    }
}
