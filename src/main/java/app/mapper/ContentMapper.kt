/*
 * Converts a Content record into one of several Parcelable models, chosen by its numeric type, and
 * fills every missing field with a default instead of failing. The private helpers turn nested
 * nullable values into non-null models for the Details and Location branches. Types that are not
 * matched yield null.
 */
package app.mapper

import android.os.Parcelable
import app.data.Content
import app.model.Bounds
import app.model.Details
import app.model.Entry
import app.model.GeoPoint
import app.model.Image
import app.model.Link
import app.model.Location
import app.model.Mention
import app.model.Profile
import app.model.StringListItem
import app.model.Tag

/**
 * Drops null elements and takes count as given, without recomputing it. For example, values [a,
 * null, b] with a null count give [a, b] and count 0.
 */
private fun mapStringListItem(value: Content.StringListValue?): StringListItem {
    val required = value?.values?.filterNotNull().orEmpty()
    val count = value?.count ?: 0
    return StringListItem(required, count)
}

/**
 * Each missing number becomes -1 and a missing flag becomes false.
 */
private fun mapBounds(value: Content.BoundsValue?): Bounds {
    return Bounds(
        value?.firstValue ?: -1,
        value?.secondValue ?: -1,
        value?.thirdValue ?: -1,
        value?.fourthValue ?: -1,
        value?.fifthValue ?: -1,
        value?.sixthValue ?: -1,
        value?.flag ?: false
    )
}

private fun mapEntry(value: Content.EntryValue?): Entry {
    return Entry(
        value?.key ?: "",
        value?.value ?: "",
        value?.valueTypeId ?: "",
        value?.valueTypeVersion ?: 0
    )
}

private fun mapProfile(value: Content.ProfileValue?): Profile {
    return Profile(
        value?.firstText ?: "",
        value?.secondText ?: "",
        value?.thirdText ?: "",
        value?.fourthText ?: "",
        value?.fifthText ?: "",
        value?.sixthText ?: "",
        value?.seventhText ?: ""
    )
}

private fun mapTag(value: Content.TagValue?): Tag {
    return Tag(
        value?.name ?: "",
        value?.id ?: 0
    )
}

/**
 * Types 3, 5 and 7, and any type below 1 or above 11, return null. A matched type with a null
 * sub-object still returns defaults; for example, type 10 without a geoPoint gives GeoPoint(0.0,
 * 0.0).
 */
fun Content.toParcelable(): Parcelable? = when (type) {
    1 -> Details(
        value = emptyList<StringListItem>()
            .plus(details?.stringLists.orEmpty().map { mapStringListItem(it) }),
        entry = emptyList<Entry>()
            .plus(details?.entries.orEmpty().map { mapEntry(it) }),
        profile = mapProfile(details?.profile),
        markup = details?.markup.orEmpty(),
        tags = emptyList<Tag>()
            .plus(details?.tags.orEmpty().map { mapTag(it) }),
        fallback = details?.fallback.orEmpty(),
        images = details?.images.orEmpty().filterNotNull()
    )
    // Uses the same defaults as mapEntry, written inline against the top-level entry field.
    2 -> Entry(
        key = entry?.key.orEmpty(),
        value = entry?.value.orEmpty(),
        valueTypeId = entry?.valueTypeId.orEmpty(),
        valueTypeVersion = entry?.valueTypeVersion ?: 0)
    10 -> GeoPoint(
        latitude = geoPoint?.latitude ?: 0.0,
        longitude = geoPoint?.longitude ?: 0.0)
    9 -> Image(
        width = image?.width ?: 0,
        alt = image?.alt.orEmpty(),
        url = image?.url.orEmpty())
    6 -> Link(
        label = link?.label.orEmpty(),
        url = link?.url.orEmpty())
    11 -> Location(
        address = location?.address.orEmpty(),
        addressBounds = mapBounds(location?.addressBounds),
        installType = location?.installType.orEmpty(),
        installTypeId = location?.installTypeId.orEmpty(),
        placemarkBounds = mapBounds(location?.placemarkBounds),
        placemark = location?.placemark.orEmpty(),
        placemarkList = location?.placemarkList.orEmpty())
    8 -> Mention(
        name = mention?.name.orEmpty(),
        value = mention?.value.orEmpty())
    4 -> Tag(
        name = tag?.name.orEmpty(),
        id = tag?.id ?: 0)
    else -> {
        null
    }
}
