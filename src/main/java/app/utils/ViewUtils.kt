package app.utils

/** Small view, toast and network helpers the screens share. */
object ViewUtils {
}
