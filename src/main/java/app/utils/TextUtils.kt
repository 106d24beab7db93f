package app.utils

/** "germany" gives "Germany"; the rest of the text is left as it is. */
fun String.capitalizeFirst(): String = replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
