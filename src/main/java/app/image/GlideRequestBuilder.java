package app.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request builder that keeps its options as {@link GlideRequestOptions}.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    public GlideRequestBuilder(Glide glide, RequestManager requestManager,
            Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    // store the model to load
    @Override
    public GlideRequestBuilder<TranscodeType> load(Object obj) {
        // Both model setters store the model and mark it as set before returning this builder. A
        // null model is stored as given.
        return (GlideRequestBuilder<TranscodeType>) super.load(obj);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(String str) {
        return (GlideRequestBuilder<TranscodeType>) super.load(str);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> apply(RequestOptions options) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(options);
    }



        public GlideRequestBuilder<TranscodeType> centerCrop() {
            requestOptions = glideOptions().centerCrop();
            return this;
        }

        public GlideRequestBuilder<TranscodeType> setPlaceholderRes(int placeId) {
            requestOptions = glideOptions().placeholder(placeId);
            return this;
        }

        /**
         * Reuses the current options when they are already GlideRequestOptions. Otherwise it
         * copies requestOptions into a new instance, so the value assigned back to
         * requestOptions is always that type.
         */
        private GlideRequestOptions glideOptions() {
            RequestOptions options = getMutableOptions();
            return options instanceof GlideRequestOptions ? (GlideRequestOptions) options : new GlideRequestOptions().apply(requestOptions);
        }

}
