// Stand-in for a library item with display text (merged into CommonHelpers.getDisplayText).
package model

interface DisplayItem {
    val text: String
}
