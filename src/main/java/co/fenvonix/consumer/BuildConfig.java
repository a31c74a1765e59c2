package co.fenvonix.consumer;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "co.fenvonix.consumer";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "production";
    public static final int VERSION_CODE = 84;
    public static final String VERSION_NAME = "2.6.6";
    public static final String ENV_NAME = "production";
}
