package co.fenvonix.consumer;

/**
 * Permission name is prefixed with the application id, so it is unique to this package.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "co.fenvonix.consumer.permission.C2D_MESSAGE";
    }
}
