package app.http.override;

/**
 * Stores version information.
 */
public final class VersionInfo {

    /** Major version. */
    public static final Integer major = 1;

    /** Minor version. */
    public static final Integer minor = 22;

    /** Patch version. */
    public static final Integer patch = 0;
    /**
     * Built once when the class loads, from the fields above. This gives "1.22.0".
     */
    public static final String version = major + "." + minor + "." + patch;

    private VersionInfo() {
    }
}
