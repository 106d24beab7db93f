/*
 * Value class holding an ExternalPrivacyContext, with equality, hashing and text built from that
 * context plus the fixed product id origin EVENT_OVERRIDE.
 */
package app.logging;

public final class ComplianceData extends ComplianceDataBase {
    public final ExternalPrivacyContext privacyContext;

    public ComplianceData(ExternalPrivacyContext externalPrivacyContext) {
        this.privacyContext = externalPrivacyContext;
    }

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ComplianceDataBase) {
            ComplianceDataBase complianceDataBase = (ComplianceDataBase) o;
            // the product id origin is always EVENT_OVERRIDE on both sides
            if (this.privacyContext.equals(((ComplianceData) complianceDataBase).privacyContext) && ProductIdOrigin.EVENT_OVERRIDE.equals(ProductIdOrigin.EVENT_OVERRIDE)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // The origin is constant, so only privacyContext varies the hash; a privacyContext hash of
        // 0 gives 1000003 * 1000003, which wraps to -721379959 as an int, then XORed with the
        // origin's hash.
        return ((this.privacyContext.hashCode() ^ 1000003) * 1000003) ^ ProductIdOrigin.EVENT_OVERRIDE.hashCode();
    }

    public final String toString() {
        return "ComplianceData{privacyContext=" + this.privacyContext + ", productIdOrigin=" + ProductIdOrigin.EVENT_OVERRIDE + "}";
    }
}
