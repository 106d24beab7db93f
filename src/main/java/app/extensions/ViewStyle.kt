package app.extensions

import android.graphics.Paint
import android.widget.TextView

/** Styles a sheet's secondary ("later") button as a text link: its label is underlined. */
fun TextView.applyStyle() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}
