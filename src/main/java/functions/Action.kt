package functions

/** An action with a result, as the merged callbacks implement it. */
typealias Action = () -> Any?
