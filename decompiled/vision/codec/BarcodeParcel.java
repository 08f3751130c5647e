/*
 * Carries one barcode result across an Android Parcel: format, raw and display text, raw bytes,
 * corner points, value type, and nine typed payloads such as email, phone, URL, Wi-Fi, geo point
 * and contact. The constructor only stores the references it is given. writeToParcel emits them as
 * numbered fields 1 to 15 between an object header it opens first and closes last.
 */
package vision.codec;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public final class BarcodeParcel extends parcel.BaseParcelable {
    /**
     * StatusParcel builds the same creator class with 19, so this index is what separates the two
     * types.
     */
    public static final Parcelable.Creator<BarcodeParcel> CREATOR = new creators.IndexedCreator(18);
    public final int format;
    public final String rawValue;
    public final String displayValue;
    public final byte[] rawBytes;
    public final Point[] cornerPoints;
    public final int valueType;
    public final CalendarEventParcel calendarEvent;
    public final DriverLicenseParcel driverLicense;
    public final EmailParcel email;
    public final PhoneParcel phone;
    public final SmsParcel sms;
    public final UrlParcel url;
    public final WifiParcel wifi;
    public final GeoPointParcel geoPoint;
    public final ContactInfoParcel contactInfo;

    public BarcodeParcel(int format, String rawValue, String displayValue, byte[] rawBytes, Point[] cornerPoints, int valueType, CalendarEventParcel calendarEvent, DriverLicenseParcel driverLicense, EmailParcel email, PhoneParcel phone, SmsParcel sms, UrlParcel url, WifiParcel wifi, GeoPointParcel geoPoint, ContactInfoParcel contactInfo) {
        this.format = format;
        this.rawValue = rawValue;
        this.displayValue = displayValue;
        this.rawBytes = rawBytes;
        this.cornerPoints = cornerPoints;
        this.valueType = valueType;
        this.calendarEvent = calendarEvent;
        this.driverLicense = driverLicense;
        this.email = email;
        this.phone = phone;
        this.sms = sms;
        this.url = url;
        this.wifi = wifi;
        this.geoPoint = geoPoint;
        this.contactInfo = contactInfo;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned start position must be kept and handed to finishObjectHeader after the last
        // field; 20293 is the same header constant StatusParcel uses.
        int headerStart = CodecUtils.beginObjectHeader(parcel, 20293);
        // Ints get an explicit header for the field number with size 4 and then the raw value,
        // while strings, arrays and parcelables use helpers that take the field number;
        // renumbering any field breaks readers of existing parcels.
        CodecUtils.writeHeader(parcel, 1, 4);
        parcel.writeInt(format);
        CodecUtils.writeString(parcel, 2, rawValue);
        CodecUtils.writeString(parcel, 3, displayValue);
        CodecUtils.writeByteArray(parcel, 4, rawBytes);
        // The caller's flags are passed on, as for each nested parcelable below.
        CodecUtils.writeTypedArray(parcel, 5, cornerPoints, i);
        CodecUtils.writeHeader(parcel, 6, 4);
        parcel.writeInt(valueType);
        // Fields 7 to 15 hold the typed payloads, in a fixed order that readers depend on.
        CodecUtils.writeParcelable(parcel, 7, calendarEvent, i);
        CodecUtils.writeParcelable(parcel, 8, driverLicense, i);
        CodecUtils.writeParcelable(parcel, 9, email, i);
        CodecUtils.writeParcelable(parcel, 10, phone, i);
        CodecUtils.writeParcelable(parcel, 11, sms, i);
        CodecUtils.writeParcelable(parcel, 12, url, i);
        CodecUtils.writeParcelable(parcel, 13, wifi, i);
        CodecUtils.writeParcelable(parcel, 14, geoPoint, i);
        CodecUtils.writeParcelable(parcel, 15, contactInfo, i);
        CodecUtils.finishObjectHeader(parcel, headerStart);
    }
}
