package com.talrovo.android.legacy.api.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Inserts can be associated in two different ways:
 * In the deprecated data format, inserts data is a JSON Object which maps each card ID to a set of key-value pairs.  The
 * Inserts.InsertsDeserializer class converts that map into an Insert array and sets the cardId from map key.
 * In the current data format, inserts data is a JSON array with a "card_id" property for each element:
 * <pre>
 * [
 * {
 * "card_id":"S5287e8e53625720b46aaaf91",
 * "card_type":"download_image",
 * "image_key":"download_image_key",
 * "text":"An Insert-only Message",
 * "title":"You can add an Insert with no Editable Inserts"
 * }
 * ]
 * </pre>
 */
public class Insert implements Parcelable {

    @SerializedName("card_id")
    public String cardId;

    @SerializedName("card_type")
    public String cardType;

    @SerializedName("image_key")
    public String imageKey;

    @SerializedName("text")
    public String text;

    @SerializedName("title")
    public String title;

    public Insert() {}

    /*
     * Parcelable Implementations
     */

    public static final Parcelable.Creator<Insert> CREATOR = new Parcelable.Creator<Insert>() {

        @Override
        public Insert createFromParcel(Parcel source) {
            return new Insert(source);
        }

        @Override
        public Insert[] newArray(int size) {
            return new Insert[size];
        }
    };

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The five strings are written in a fixed order. The Parcel constructor must read them back in
     * exactly this order, or each field picks up its neighbour's value. Null strings survive the
     * round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardId);
        dest.writeString(cardType);
        dest.writeString(imageKey);
        dest.writeString(text);
        dest.writeString(title);
    }

    /**
     * Reads must stay in step with writeToParcel; adding a field means adding it at the same
     * position in both.
     */
    protected Insert(Parcel in) {
        this.cardId = in.readString();
        this.cardType = in.readString();
        this.imageKey = in.readString();
        this.text = in.readString();
        this.title = in.readString();
    }
}
