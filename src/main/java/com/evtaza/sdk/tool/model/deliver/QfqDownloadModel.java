/*
 * Carries one download's page callback, status, title, save path and URL between components as a
 * Parcelable; status takes one of the three STATUS constants.
 */
package com.evtaza.sdk.tool.model.deliver;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The state of an APK download, broadcast as "download_apk_info" to the page that asked for it.
 */
public class QfqDownloadModel implements Parcelable {

    public static final int STATUS_STARTED = 0;
    public static final int STATUS_FINISHED = 1;
    public static final int STATUS_FAILED = 2;

    /** The page's JS function that gets the status. */
    public String callback;
    public int status;
    public String title;
    public String savePath;
    public String downloadUrl;

    public QfqDownloadModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (callback, status, title,
     * savePath, downloadUrl). A field added to one side must be added at the same position on the
     * other, or every later value is read misaligned.
     */
    protected QfqDownloadModel(Parcel in) {
        callback = in.readString();
        status = in.readInt();
        title = in.readString();
        savePath = in.readString();
        downloadUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callback);
        dest.writeInt(status);
        dest.writeString(title);
        dest.writeString(savePath);
        dest.writeString(downloadUrl);
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so there are no special contents to flag.
        return 0;
    }

    public static final Creator<QfqDownloadModel> CREATOR = new Creator<QfqDownloadModel>() {
        @Override
        public QfqDownloadModel createFromParcel(Parcel in) {
            return new QfqDownloadModel(in);
        }

        @Override
        public QfqDownloadModel[] newArray(int size) {
            return new QfqDownloadModel[size];
        }
    };
}
