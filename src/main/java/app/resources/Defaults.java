/*
 * Shared defaults: a sixty-second timeout in milliseconds and a disabled flag that starts false.
 */
package app.resources;

public final class Defaults {

    public static final Long TIMEOUT_MILLIS = 60_000L;

    public static final Boolean DEFAULT_DISABLED = false;
}
