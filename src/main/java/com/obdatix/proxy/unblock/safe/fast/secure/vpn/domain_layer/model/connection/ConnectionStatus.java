package com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection;

/**
 * Each state is a stateless singleton reached through its INSTANCE field. Because the constructors
 * are private, comparing states with == or with equals gives the same answer. A new state should
 * follow the same pattern, with its own distinct class.
 */
public interface ConnectionStatus {

    final class NewConnection implements ConnectionStatus {
        public static final ConnectionStatus.NewConnection INSTANCE = new ConnectionStatus.NewConnection();

        /**
         * Private so INSTANCE stays the only object of this class.
         */
        private NewConnection() {}

        @Override
        public String toString() {
            return "NewConnection";
        }

        @Override
        public int hashCode() {
            // A fixed value is valid because every NewConnection equals every other one. It must
            // not depend on any object state.
            return 2101910270;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                // Equality is by class alone, since the class carries no fields.
                return !(other instanceof ConnectionStatus.NewConnection) ? false : true;
            }
        }
    }

    /**
     * Same singleton contract as NewConnection. Each state has its own class, so instanceof checks
     * tell the states apart.
     */
    final class CONNECTED implements ConnectionStatus {
        public static final ConnectionStatus.CONNECTED INSTANCE = new ConnectionStatus.CONNECTED();

        private CONNECTED() {}

        @Override
        public String toString() {
            return "CONNECTED";
        }

        @Override
        public int hashCode() {
            return -1414647447;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return !(other instanceof ConnectionStatus.CONNECTED) ? false : true;
            }
        }
    }

    final class CONNECTING implements ConnectionStatus {
        public static final ConnectionStatus.CONNECTING INSTANCE = new ConnectionStatus.CONNECTING();

        private CONNECTING() {}

        @Override
        public String toString() {
            return "CONNECTING";
        }

        @Override
        public int hashCode() {
            return -904393672;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return !(other instanceof ConnectionStatus.CONNECTING) ? false : true;
            }
        }
    }

    final class DISCONNECTED implements ConnectionStatus {
        public static final ConnectionStatus.DISCONNECTED INSTANCE = new ConnectionStatus.DISCONNECTED();

        private DISCONNECTED() {}

        @Override
        public String toString() {
            return "DISCONNECTED";
        }

        @Override
        public int hashCode() {
            return -548415557;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return !(other instanceof ConnectionStatus.DISCONNECTED) ? false : true;
            }
        }
    }

    /**
     * ERROR carries no payload, so the cause of a failure is not held in this state.
     */
    final class ERROR implements ConnectionStatus {
        public static final ConnectionStatus.ERROR INSTANCE = new ConnectionStatus.ERROR();

        private ERROR() {}

        @Override
        public String toString() {
            return "ERROR";
        }

        @Override
        public int hashCode() {
            return 711608424;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return !(other instanceof ConnectionStatus.ERROR) ? false : true;
            }
        }
    }

    final class UNKNOWN implements ConnectionStatus {
        public static final ConnectionStatus.UNKNOWN INSTANCE = new ConnectionStatus.UNKNOWN();

        private UNKNOWN() {}

        @Override
        public String toString() {
            return "UNKNOWN";
        }

        @Override
        public int hashCode() {
            return -2144926038;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return !(other instanceof ConnectionStatus.UNKNOWN) ? false : true;
            }
        }
    }

    /**
     * Reconnect and StopConnection are states in their own right, separate classes from CONNECTING
     * and DISCONNECTED rather than aliases.
     */
    final class Reconnect implements ConnectionStatus {
        public static final ConnectionStatus.Reconnect INSTANCE = new ConnectionStatus.Reconnect();

        private Reconnect() {}

        @Override
        public String toString() {
            return "Reconnect";
        }

        @Override
        public int hashCode() {
            return -627906121;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return !(other instanceof ConnectionStatus.Reconnect) ? false : true;
            }
        }
    }

    final class StopConnection implements ConnectionStatus {
        public static final ConnectionStatus.StopConnection INSTANCE = new ConnectionStatus.StopConnection();

        private StopConnection() {}

        @Override
        public String toString() {
            return "StopConnection";
        }

        @Override
        public int hashCode() {
            return -206604768;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return !(other instanceof ConnectionStatus.StopConnection) ? false : true;
            }
        }
    }
}
