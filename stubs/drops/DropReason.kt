// Stand-in for the datatransport runtime's LogEventDropped.Reason (here drops.DropReason): why events were
// dropped. The SDK's own spelling INVALID_PAYLOD is kept.
package drops

enum class DropReason { REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOD, SERVER_ERROR }
