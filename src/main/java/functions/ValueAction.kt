package functions

/** An action on one value, with a result, as the merged callbacks implement it. */
typealias ValueAction = (Any?) -> Any?
