/*
 * Static helpers that hash a value pair plus an offset, measure or join strings, and build
 * diagnostic text. Two of them consume or change their arguments: readBinder recycles the Parcel
 * it reads, and appendTwo and appendExceptionLabel append to the caller's StringBuilder.
 */
package app.util;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import java.util.ArrayList;
import java.util.Objects;

public class TextUtils2 {

    public static int combineLong(Long second, int first, int f) {
        // Objects.hash yields 31*(31+hash(first))+hash(second), with a null second counting as 0;
        // for example first 1 and second 2L give 994, then f is added, with int overflow wrapping.
        return Objects.hash(first, second) + f;
    }

    public static int combineInt(Integer second, int first, int f) {
        return Objects.hash(first, second) + f;
    }

    public static int stringLengthOffset(String value, int offset) {
        // String.valueOf turns a null value into "null", so null counts as length 4.
        return String.valueOf(value).length() + offset;
    }

    /**
     * Only the log receives the message and cause; the returned exception has neither.
     */
    public static RemoteException remoteError(String message, Throwable cause) {
        Log.e("TextUtils2", message, cause);
        return new RemoteException();
    }

    public static IBinder readBinder(Parcel parcel) {
        IBinder wrapper = parcel.readStrongBinder();
        // The binder is read before recycling, and the caller must not touch the parcel
        // afterwards.
        parcel.recycle();
        return wrapper;
    }

    public static String buildString(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        // A null recyclerView throws NullPointerException at getAdapter, while a null adapter or
        // layout manager prints as "null".
        sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return sb.toString();
    }

    public static String concatWith(String prefix, Fragment object, String suffix) {
        // A null fragment appears as "null" in the result.
        return prefix + object + suffix;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendTwo(StringBuilder builder, String first, String tail) {
        builder.append(first);
        builder.append(tail);
        // The caller's builder keeps both appended strings after this returns.
        return builder.toString();
    }

    public static StringBuilder newBuilder(String a) {
        return new StringBuilder().append(a);
    }

    /**
     * Removes the element at size minus fromEnd: 1 removes the last element, and 0 or more
     * than the size throws IndexOutOfBoundsException.
     */
    public static void removeFromEnd(ArrayList list, int fromEnd) {
        list.remove(list.size() - fromEnd);
    }

    public static String concatInt(String a, int b) {
        return a + b;
    }
}
