/*
 * An immutable state that carries one int message. equals and hashCode use only that value, so new
 * ErrorState(5) equals any other ErrorState(5). Its toString gives "Error(message=5)".
 */
package app.speedtest.fragment;

public final class ErrorState implements speedtest.SpeedTestState {
    public final int message;
    public ErrorState(int message) {
        this.message = message;

    }

    /**
     * Identity counts as equal at once; otherwise the other object must be an ErrorState with the
     * same message.
     */
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ErrorState) {
                ErrorState other = (ErrorState)o;
                if (this.message == other.message) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final int hashCode() {
        return Integer.hashCode(this.message);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("Error(message=");
        builder.append(this.message);
        builder.append(")");
        return builder.toString();
    }
}
