package app.post;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A WordPress post as the REST API sends it with _embed. It travels between screens as its own
 * JSON, so the whole post, embedded media and terms included, comes back from the parcel.
 */
public class Post implements Parcelable {
    public int id;
    public String date;
    public String link;
    public Rendered title;
    public Rendered content;
    public ArrayList<Integer> tags;
    @SerializedName("_embedded")
    public Embedded embedded;

    public static class Rendered {
        public String rendered;
    }

    public static class Embedded {
        @SerializedName("wp:featuredmedia")
        public ArrayList<FeaturedMedia> featuredMedia;
        /** Term lists: the post's categories first, then its tags. */
        @SerializedName("wp:term")
        public ArrayList<ArrayList<Category>> terms;

        public static class Category {
            public String name;
        }

        public static class FeaturedMedia {
            @SerializedName("media_details")
            public MediaDetails mediaDetails;
        }

        public static class MediaDetails {
            public Sizes sizes;
        }

        public static class Sizes {
            public Size full;
            public Size medium;
        }

        public static class Size {
            @SerializedName("source_url")
            public String sourceUrl;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Post> CREATOR = new Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), Post.class);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }
    };
}
