package com.prirolia.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import java.util.LinkedList

/** Voice level waveform: one bar per reported level, the newest on the right. */
class HorVoiceView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val levels = LinkedList<Int>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#1E88E5") }

    /** Adds a level (0..600: the recogniser's volume 0..30 times 20); may be called from any thread. */
    fun addElement(level: Int) {
        synchronized(levels) {
            levels.addLast(level)
            if (levels.size > BARS) levels.removeFirst()
        }
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val barWidth = width.toFloat() / BARS
        val mid = height / 2f
        synchronized(levels) {
            levels.forEachIndexed { i, level ->
                val h = Math.max(2f, mid * Math.min(level, MAX_LEVEL) / MAX_LEVEL)
                val x = width - (levels.size - i) * barWidth
                canvas.drawRect(x, mid - h, x + barWidth * 0.6f, mid + h, paint)
            }
        }
    }

    private companion object {
        const val BARS = 40
        const val MAX_LEVEL = 600
    }
}
