/*
 * Value class for two byte arrays whose equals, hashCode and toString work on array contents
 * rather than array identity.
 */
package app.logging;

import java.util.Arrays;

public final class ExperimentIds extends ExperimentIdsBase {
    public final byte[] clearBlob;
    public final byte[] encryptedBlob;

    /**
     * Both arrays are stored by reference, so changing them afterwards changes the results of
     * equals and hashCode.
     */
    public ExperimentIds(byte[] clearBlob, byte[] encryptedBlob) {
        this.clearBlob = clearBlob;
        this.encryptedBlob = encryptedBlob;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ExperimentIdsBase) {
            ExperimentIdsBase experimentIdsBase = (ExperimentIdsBase) obj;
            // Arrays.equals treats two null arrays as equal and a null array as unequal to any
            // non-null one.
            if (Arrays.equals(this.clearBlob, ((ExperimentIds) experimentIdsBase).clearBlob) && Arrays.equals(this.encryptedBlob, ((ExperimentIds) experimentIdsBase).encryptedBlob)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Arrays.hashCode gives 0 for a null array and 1 for an empty one, so the two hash apart.
        return ((Arrays.hashCode(this.clearBlob) ^ 1000003) * 1000003) ^ Arrays.hashCode(this.encryptedBlob);
    }

    public final String toString() {
        return "ExperimentIds{clearBlob=" + Arrays.toString(this.clearBlob) + ", encryptedBlob=" + Arrays.toString(this.encryptedBlob) + "}";
    }
}
