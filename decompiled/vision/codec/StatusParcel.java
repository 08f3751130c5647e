/*
 * Parcelable holding a version number and an availability flag, written as fields 1 and 2 inside
 * an object header.
 */
package vision.codec;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatusParcel extends parcel.BaseParcelable {
    public static final Parcelable.Creator<StatusParcel> CREATOR = new creators.IndexedCreator(19);
    public final int version;
    public final boolean available;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = CodecUtils.beginObjectHeader(parcel, 20293);
        CodecUtils.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        CodecUtils.writeHeader(parcel, 2, 4);
        // The boolean is written as a 4-byte int, 1 for true and 0 for false.
        parcel.writeInt(available ? 1 : 0);
        CodecUtils.finishObjectHeader(parcel, headerStart);
    }

    public StatusParcel(int i, boolean z) {
        version = i;
        available = z;
    }
}
