/*
 * A FieldException that carries the list of missing field names and an optional cause.
 */
package type.cache

public class MissingFieldsException(
    public val missingFields: ArrayList<String>,
    message: String?,
    cause: MissingFieldsException?
) : FieldException(message, cause)
