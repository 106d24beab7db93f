package callbacks

/** A callback on one result, as the merged callbacks implement it. */
typealias FeedbackCallback = (Any?) -> Unit
