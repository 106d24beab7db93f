package callbacks

/** An action without a result, as the merged callbacks implement it. */
typealias Action = () -> Unit
