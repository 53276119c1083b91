/*
 * Read-only contract for one decoded barcode: format, value type, display text, raw bytes, image
 * position as corners and bounding box, and typed payload getters per content kind.
 */
package app.barcode.result;

import android.graphics.Point;
import android.graphics.Rect;

import app.barcode.model.Barcode;

public interface BarcodeResult {
    Barcode.DriverLicense getDriverLicense();

    Barcode.UrlBookmark getUrl();

    int getValueType();

    String getDisplayValue();

    Barcode.Email getEmail();

    Barcode.Phone getPhone();

    Barcode.ContactInfo getContactInfo();

    Barcode.Sms getSms();

    int getFormat();

    Barcode.WiFi getWifi();

    Barcode.GeoPoint getGeoPoint();

    Point[] getCornerPoints();

    byte[] getRawBytes();

    Rect getBoundingBox();
}
