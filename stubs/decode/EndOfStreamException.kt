// Stand-in for Glide's DefaultImageHeaderParser.Reader.EndOfFileException (private there): the data ended early.
package decode

import java.io.IOException

class EndOfStreamException : IOException("No more bytes to read")
