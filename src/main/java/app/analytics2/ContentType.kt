/*
 * Lists the values sent as the type parameter of Analytics.logEventWithValue, and each label, read
 * through value, is the exact string recorded. Most labels are lowercase, but the
 * coordinate-system ones keep capitals: WGS84 sends WGS84, while OBJECT_MESSAGE sends object.
 */
package app.analytics2

enum class ContentType(private val label: String) {
    GOOGLE("google"),
    TWITTER("twitter"),
    FACEBOOK("facebook"),
    PASSWORD("password"),
    ID("id"),
    QR_CODE("qr_code"),
    EMAIL("email"),
    NEARBY("nearby"),
    TEXT("text"),
    IMAGE("image"),
    MULTIPLE_MEDIA("multiple_media"),
    FILE("file"),
    GEO_POINT("geo_point"),
    BROADCAST_GEOLOCATION("broadcast_geolocation"),
    AUDIO("audio"),
    CONTACT("contact"),
    OBJECT_MESSAGE("object"),
    OBJECT_GROUP("object_group"),
    LAYER("layer"),
    TRACK("track"),
    REPLY("reply"),
    PIN("pin"),

    SK42("SK42"),
    USK2000("USK2000"),
    WGS84("WGS84"),
    UTM("UTM"),
    MGRS("MGRS"),
    NAME("name"),
    ENCODED("encoded"),
    PUBLIC("public"),
    PRIVATE("private"),
    RED("red"),
    ORANGE("orange"),
    YELLOW("yellow"),
    BLACK("black"),
    BLUE_ACTIVE("blue_active"),
    BLUE("blue"),
    BLUE_DARK("blue_dark");

    val value: String
        get() {
            return label
        }
}
