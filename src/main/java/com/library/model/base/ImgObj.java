/*
 * One picture, described by a remote url, a content Uri and a local file path, with an int
 * selection flag. Equality and hashing look first at the local path, then the Uri, then the url. A
 * parcel gets the Uri as a Parcelable and the other fields as one JSON string from GsonUtils, and
 * they are read back in the same order.
 */
package com.library.model.base;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import com.library.common.utils.GsonUtils;

/**
 * Bean as the server's JSON carries it.
 */
public class ImgObj implements Parcelable {
    private Uri uri;
    private String url;
    private String localPath;
    /**
     * isSelected is true only for 1. Every other value, including the default 0, means not
     * selected.
     */
    private int selected;

    public ImgObj(String url) {
        this.url = url;
    }

    public ImgObj() {
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected == 1;
    }

    /** A picture picked from the media store: its Uri and file path, selected. */
    public static ImgObj getSelection(Uri uri, String localPath) {
        ImgObj obj = new ImgObj(null);
        obj.setUri(uri);
        obj.setLocalPath(localPath);
        obj.setSelected(1);
        return obj;
    }

    /** The same picture: the same file path, or the same Uri. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImgObj)) {
            return false;
        }
        ImgObj other = (ImgObj) o;
        // If either side has a local path, only the paths decide. An object with a path never
        // equals one without, even when their Uris match.
        if (localPath != null || other.localPath != null) {
            return localPath != null && localPath.equals(other.localPath);
        }
        // With no path on either side, the Uris decide. If both Uris are null, the objects are
        // equal only when both urls are non-null and equal.
        return uri != null ? uri.equals(other.uri) : other.uri == null && url != null && url.equals(other.url);
    }

    @Override
    public int hashCode() {
        // The hash comes from the same field that equals checks first, so objects that are equal
        // also hash alike.
        return localPath != null ? localPath.hashCode() : uri != null ? uri.hashCode() : url != null ? url.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        // The copy has no uri, so the Uri travels only as the Parcelable written above.
        ImgObj copy = new ImgObj(url);
        copy.setLocalPath(localPath);
        copy.setSelected(selected);
        dest.writeString(GsonUtils.beanToJson(copy));
    }

    public static final Creator<ImgObj> CREATOR = new Creator<ImgObj>() {
        @Override
        public ImgObj createFromParcel(Parcel source) {
            // The Uri is read before the JSON string, matching the order writeToParcel used.
            Uri uri = source.readParcelable(Uri.class.getClassLoader());
            ImgObj obj = GsonUtils.jsonTobean(source.readString(), ImgObj.class);
            obj.setUri(uri);
            return obj;
        }

        @Override
        public ImgObj[] newArray(int size) {
            return new ImgObj[size];
        }
    };
}
