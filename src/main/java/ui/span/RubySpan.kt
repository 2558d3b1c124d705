package ui.span

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan

/**
 * Ruby (reading) text drawn at [sizePx] pixels; text appended later keeps the view's own size.
 */
fun createRubySpan(text: String, sizePx: Int): SpannableStringBuilder =
    SpannableStringBuilder(text).apply {
        setSpan(AbsoluteSizeSpan(sizePx), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

/**
 * Appends [text] and returns the same builder, so calls chain.
 */
fun SpannableStringBuilder.appendText(text: CharSequence): SpannableStringBuilder = append(text)
