/*
 * An open FieldException that is built either from a message or from an unknown field index.
 */
package type.cache

public open class UnknownFieldException : FieldException {

    public constructor(message: String) : super(message)

    /**
     * For example, index 3 gives the message "An unknown field for index 3".
     */
    public constructor(index: Int) : super("An unknown field for index $index")

    /**
     * The Int argument is not passed on, so only the message reaches FieldException.
     */
    public constructor(message: String?, unused: Int) : super(message)

}
