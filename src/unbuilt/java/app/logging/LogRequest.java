/*
 * Immutable record of one log upload request: two timing values, client info, source id and name,
 * and the list of events. Equality and hashing cover these six fields plus the fixed
 * QosTier.DEFAULT, which adds the same value to every hash and never makes two requests differ.
 */
package app.logging;

import java.util.ArrayList;

public final class LogRequest extends LogRequestBase {
    public final ClientInfo clientInfo;
    /**
     * Raw ArrayList compared with List.equals, so two requests match only when their events are
     * equal and in the same order.
     */
    public final ArrayList logEvents;
    public final Integer logSource;
    public final String logSourceName;
    public final long requestTimeMs;
    public final long requestUptimeMs;

    public LogRequest(long requestTimeMs, long requestUptimeMs, ClientInfo clientInfo, Integer logSource, String logSourceName, ArrayList logEvents) {
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        this.logEvents = logEvents;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LogRequestBase) {
            LogRequestBase logRequestBase = (LogRequestBase) obj;
            LogRequest other = (LogRequest) logRequestBase;
            // clientInfo and logEvents are dereferenced without null checks, so both must be
            // non-null for equals and hashCode; logSource and logSourceName may be null.
            return this.requestTimeMs == other.requestTimeMs
                    && this.requestUptimeMs == other.requestUptimeMs
                    && this.clientInfo.equals(other.clientInfo)
                    && (this.logSource == null ? other.logSource == null : this.logSource.equals(other.logSource))
                    && (this.logSourceName == null ? other.logSourceName == null : this.logSourceName.equals(other.logSourceName))
                    && this.logEvents.equals(other.logEvents)
                    && QosTier.DEFAULT.equals(QosTier.DEFAULT);
        }
        return false;
    }

    public final int hashCode() {
        long requestTime = this.requestTimeMs;
        long requestUptime = this.requestUptimeMs;
        // Mixes in the two long times, each folded by XORing its high and low 32 bits, then
        // clientInfo, using the same multiply-by-1000003 chain as the other value classes.
        int clientHash = ((((((int) (requestTime ^ (requestTime >>> 32))) ^ 1000003) * 1000003) ^ ((int) ((requestUptime >>> 32) ^ requestUptime))) * 1000003 ^ this.clientInfo.hashCode()) * 1000003;
        Integer source = this.logSource;
        int sourceHash = (clientHash ^ (source == null ? 0 : source.hashCode())) * 1000003;
        String sourceName = this.logSourceName;
        return ((((sourceHash ^ (sourceName != null ? sourceName.hashCode() : 0)) * 1000003) ^ this.logEvents.hashCode()) * 1000003) ^ QosTier.DEFAULT.hashCode();
    }

    public final String toString() {
        return "LogRequest{requestTimeMs=" + this.requestTimeMs + ", requestUptimeMs=" + this.requestUptimeMs + ", clientInfo=" + this.clientInfo + ", logSource=" + this.logSource + ", logSourceName=" + this.logSourceName + ", logEvents=" + this.logEvents + ", qosTier=" + QosTier.DEFAULT + "}";
    }
}
