package app.image;

import android.content.Context;

import app.glide.k;
import app.glide.l;
import c.c.a.p.p.b.g;
import c.c.a.p.p.b.j;

/**
 * Request builder that keeps its options as {@link GlideRequestOptions}.
 */
public class GlideRequestBuilder<TranscodeType> extends k<TranscodeType> implements Cloneable {
    public GlideRequestBuilder(c.c.a.e_2 glide, l requestManager,
            Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return (GlideRequestBuilder) super.clone_2();
    }

    // store the model to load
    @Override
    public k a(Object obj) {
        // Both model setters store the model and set j_2 to true before returning this builder. A
        // null model is stored as given.
        this.h = obj;
        j_2 = true;
        return this;
    }

    @Override
    public k a(String str) {
        this.h = str;
        j_2 = true;
        return this;
    }

    @Override
    public k clone_2() {
        return (GlideRequestBuilder) super.clone_2();
    }

    @Override
    public k a(c.c.a.t.d_2 options) {
        super.a(options);
        return this;
    }



        public GlideRequestBuilder<TranscodeType> centerCrop() {
            // Reuses the current options when they are already GlideRequestOptions. Otherwise it
            // copies f into a new instance, so the value assigned back to f is always that type.
            c.c.a.t.d_2 options = a() instanceof GlideRequestOptions ? (GlideRequestOptions) a() : new GlideRequestOptions().a(f);
            f = (GlideRequestOptions) options.b(j.b, new g());
            return this;
        }

        public GlideRequestBuilder<TranscodeType> setPlaceholderRes(int placeId) {
            // Uses the same wrap-or-reuse step as centerCrop before setting the placeholder
            // resource id.
            f = (a() instanceof GlideRequestOptions ? (GlideRequestOptions) a() : new GlideRequestOptions().a(f)).a(placeId);
            return this;
        }

}
