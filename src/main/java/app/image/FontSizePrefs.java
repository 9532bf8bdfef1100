package app.image;

import android.content.Context;
import android.content.SharedPreferences;

public class FontSizePrefs {
    public String prefsName = "NTPref";  //Preference name
    public String fontSizeKey = "NewsFontSize";
    public SharedPreferences preferences;

    public Float getFontSize(Context context) {
        // Preferences are fetched again on every call and stored in the field, so the field holds
        // those of the last context used.
        this.preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return preferences.getFloat(fontSizeKey, 17F);  //if font size not found will return 17 (default font size)
    }

    //save new value for font size in preferences.
    public void setFontSize(Context context, float sizeInSp) {
        this.preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(fontSizeKey, sizeInSp);
        // commit() writes synchronously, so the new size is stored by the time this method
        // returns.
        editor.commit();
    }
}
