/*
 * Value class wrapping one PrequestContext, delegating equality and hashing to it.
 */
package app.logging;

public final class ExternalPrivacyContext extends ExternalPrivacyContextBase {
    public final PrequestContext prequest;

    public ExternalPrivacyContext(PrequestContext prequestContext) {
        this.prequest = prequestContext;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ExternalPrivacyContextBase) {
            return this.prequest.equals(((ExternalPrivacyContext) ((ExternalPrivacyContextBase) obj)).prequest);
        }
        return false;
    }

    public final int hashCode() {
        // A prequest hash of 0 yields 1000003; prequest must be non-null here and in equals, or a
        // NullPointerException follows.
        return this.prequest.hashCode() ^ 1000003;
    }

    public final String toString() {
        return "ExternalPrivacyContext{prequest=" + this.prequest + "}";
    }
}
