/*
 * Immutable record of one logged event, with equality, hashing and text over all nine fields.
 * equals and hashCode visit the fields in the same order, compare object fields null-safely and
 * the byte array by content, so equal events produce equal hashes as long as the nested types keep
 * that rule too. The constructor neither validates nor copies its arguments.
 */
package app.logging;

import java.util.Arrays;

public final class LogEvent extends LogEventBase {
    public final ComplianceData complianceData;
    /**
     * Boxed, so it may be null; equals and hashCode treat null as a value of its own, with hash 0.
     */
    public final Integer eventCode;
    public final long eventTimeMs;
    public final long eventUptimeMs;
    public final ExperimentIds experimentIds;
    public final NetworkConnectionInfo networkConnectionInfo;
    /**
     * Kept by reference and compared by content through Arrays.equals.
     */
    public final byte[] sourceExtension;
    public final String sourceExtensionJsonProto3;
    public final long timezoneOffsetSeconds;

    public LogEvent(long eventTimeMs, Integer eventCode, ComplianceData complianceData, long eventUptimeMs, byte[] sourceExtension, String sourceExtensionJsonProto3, long timezoneOffsetSeconds, NetworkConnectionInfo networkConnectionInfo, ExperimentIds experimentIds) {
        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        this.complianceData = complianceData;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = sourceExtension;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
        this.experimentIds = experimentIds;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any LogEventBase passes this check and is then cast to LogEvent before its fields are
        // read.
        if (obj instanceof LogEventBase) {
            LogEventBase logEventBase = (LogEventBase) obj;
            LogEvent other = (LogEvent) logEventBase;
            return this.eventTimeMs == other.eventTimeMs
                    && (this.eventCode == null ? other.eventCode == null : this.eventCode.equals(other.eventCode))
                    && (this.complianceData == null ? other.complianceData == null : this.complianceData.equals(other.complianceData))
                    && this.eventUptimeMs == other.eventUptimeMs
                    && Arrays.equals(this.sourceExtension, other.sourceExtension)
                    && (this.sourceExtensionJsonProto3 == null ? other.sourceExtensionJsonProto3 == null : this.sourceExtensionJsonProto3.equals(other.sourceExtensionJsonProto3))
                    && this.timezoneOffsetSeconds == other.timezoneOffsetSeconds
                    && (this.networkConnectionInfo == null ? other.networkConnectionInfo == null : this.networkConnectionInfo.equals(other.networkConnectionInfo))
                    && (this.experimentIds == null ? other.experimentIds == null : this.experimentIds.equals(other.experimentIds));
        }
        return false;
    }

    public final int hashCode() {
        long eventTime = this.eventTimeMs;
        // Long fields are folded to int by XORing their high and low 32 bits: eventTimeMs
        // 4294967297 (2^32 + 1) gives 4294967297 ^ 1 = 4294967296, whose int value is 0.
        int timeHash = (((int) (eventTime ^ (eventTime >>> 32))) ^ 1000003) * 1000003;
        Integer code = this.eventCode;
        // Each step XORs in the next field and multiplies by 1000003; a null field contributes 0.
        int codeHash = (timeHash ^ (code == null ? 0 : code.hashCode())) * 1000003;
        ComplianceData compliance = this.complianceData;
        int complianceHash = (codeHash ^ (compliance == null ? 0 : compliance.hashCode())) * 1000003;
        long uptime = this.eventUptimeMs;
        // The byte array is hashed by content via Arrays.hashCode, which gives 0 for null.
        int extensionHash = ((complianceHash ^ ((int) (uptime ^ (uptime >>> 32)))) * 1000003) ^ Arrays.hashCode(this.sourceExtension);
        String json = this.sourceExtensionJsonProto3;
        int jsonHash = (extensionHash * 1000003) ^ (json == null ? 0 : json.hashCode());
        long offset = this.timezoneOffsetSeconds;
        int offsetHash = (jsonHash * 1000003) ^ ((int) ((offset >>> 32) ^ offset));
        NetworkConnectionInfo network = this.networkConnectionInfo;
        int networkHash = ((offsetHash * 1000003) ^ (network == null ? 0 : network.hashCode())) * 1000003;
        ExperimentIds experiments = this.experimentIds;
        // The last field is XORed in without a final multiply.
        return networkHash ^ (experiments != null ? experiments.hashCode() : 0);
    }

    public final String toString() {
        return "LogEvent{eventTimeMs=" + this.eventTimeMs + ", eventCode=" + this.eventCode + ", complianceData=" + this.complianceData + ", eventUptimeMs=" + this.eventUptimeMs + ", sourceExtension=" + Arrays.toString(this.sourceExtension) + ", sourceExtensionJsonProto3=" + this.sourceExtensionJsonProto3 + ", timezoneOffsetSeconds=" + this.timezoneOffsetSeconds + ", networkConnectionInfo=" + this.networkConnectionInfo + ", experimentIds=" + this.experimentIds + "}";
    }
}
