// Stand-in for DivKit's storage internals (here storage.ErrorPolicy): whether a failing statement stops the rest or is skipped.
package storage

enum class ErrorPolicy { ABORT_TRANSACTION, SKIP_ELEMENT }
