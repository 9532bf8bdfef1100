package c.c.a;

import android.content.Context;
import android.util.Log;

import app.image.NewsGlideModule;

public final class b_2 extends a_2 {

  public final NewsGlideModule a = new NewsGlideModule();

  public b_2() {
    super();
    // Debug output appears only when the "Glide" tag is loggable at DEBUG.
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide", "Discovered AppGlideModule from annotation: com.Norvilio.Utility.AppGlide");
    }
  }

  @Override
  public void a(Context context, f_2 builder) {
    // Only the presence of the app module is checked here.
    if (a == null) {
      throw null;
    }
  }

  @Override
  public void a(Context context, e_2 glide, j registry) {
    // Only the presence of the app module is checked here.
    if (a == null) {
      throw null;
    }
  }
}
