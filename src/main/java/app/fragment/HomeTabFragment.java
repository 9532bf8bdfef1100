/*
 * Hosts the home screen: a scrolling breaking-news line, a banner ad and a nine-tab ViewPager of
 * section fragments. onCreateView wires the views, loads the headline at once and again every
 * minute through a self-rescheduling Handler runnable, and attaches the tab adapter. Scroll events
 * of the pager go to the hosting activity, which onAttach requires to implement
 * PageSelectionCallback. The Retrofit API is built lazily on the first headline load and reused
 * after that. tabLayout and viewPager are static, so each new view overwrites them for every
 * instance.
 */
package app.fragment;

import com.Norvilio.Fragment.Business;
import com.Norvilio.Fragment.GoaNews;
import com.Norvilio.Fragment.Latest;
import com.Norvilio.Fragment.NationalNews;
import com.Norvilio.Fragment.Opinion;
import com.Norvilio.Fragment.Sports;
import com.Norvilio.Fragment.Supplemets;
import com.Norvilio.Fragment.Videonews;
import com.Norvilio.Fragment.Worldnews;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.PageSelectionCallback;
import app.network.ApiClient;
import app.post.BreakingNews;

import com.Norvilio.Retrofit.NewAppApi;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import in.Norvilio.R;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeTabFragment extends Fragment {

    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * Serves as both the tab count and the offscreen page limit, so with nine tabs every page
     * stays alive. The switch in getItem and the title array must be kept in step with this value.
     */
    public static int pageLimit = 9;
    /**
     * Set in onAttach; onPageScrolled calls it without a null check.
     */
    public PageSelectionCallback pageListener;
    public NewAppApi api;
    public TextView marqueeText;
    public LinearLayout marqueeContainer;
    public AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null root means the root layout's own layout parameters are not
        // applied.
        View view = inflater.inflate(R.layout.home_tab_layout, null);
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);

        marqueeText = view.findViewById(R.id.marqueeText);
        // A TextView with marquee ellipsize only scrolls while it is selected.
        marqueeText.setSelected(true);
        marqueeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        marqueeContainer = view.findViewById(R.id.marqueeContainer);
        adView = view.findViewById(R.id.adView);

        loadBreakingNews();
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The banner is made visible only once an ad has actually loaded.
                adView.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(adRequest);

        // Refresh the breaking news every minute
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Once the view is destroyed the refresh stops; a new view starts its own.
                if (getView() == null) {
                    return;
                }
                loadBreakingNews();
                // Each run schedules itself again, so the refresh repeats every minute while the
                // view lives. The first call happens directly above.
                handler.postDelayed(this, DateUtils.MINUTE_IN_MILLIS);
            }
        };
        // Schedules the first refresh one minute after the view is created.
        handler.postDelayed(runnable, DateUtils.MINUTE_IN_MILLIS);

        viewPager.setAdapter(new TabPagerAdapter(this.getChildFragmentManager()));
        // With nine pages and a limit of nine, no section fragment is destroyed while the user
        // moves between tabs.
        viewPager.setOffscreenPageLimit(pageLimit);

        // Posting defers the tab setup until the queued message runs, after this method has
        // returned the view.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });

        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int value) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This fires many times during each swipe, not once per page, and passes the left
                // page's index plus 2 to the activity.
                pageListener.onPageSelected(position + 2);
            }
        };

        viewPager.addOnPageChangeListener(listener);
        return view;
    }

    public final void loadBreakingNews() {
        // The API client is created on the first call and then kept for the minute-by-minute
        // refreshes.
        if (api == null) {
            api = ApiClient.createRetrofit("http://api.example:3000/", 0).create(NewAppApi.class);
        }

        api.getBreakingNews().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Only a 200 response updates the headline; other codes and network failures leave
                // the previous text in place.
                if (response.code() == 200) {
                    try {
                        // The body is read once as a string and parsed as a JSON object, so a body
                        // that is not an object fails with JSONException before Gson maps it.
                        JSONObject data = new JSONObject(response.body().string());

                        BreakingNews breaking = new Gson().fromJson(data.toString(), BreakingNews.class);
                        if (breaking == null) {
                            throw new NullPointerException();
                        }
                        marqueeText.setText(breaking.title);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement PageSelectionCallback; otherwise attaching fails
            // with a ClassCastException that names the context.
            pageListener = (PageSelectionCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement PageSelectionCallback");
        }
    }

    /**
     * Builds each tab's fragment on demand through the child fragment manager, so the pages are
     * nested in this fragment.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /** The tabs in the order of their viewMode. */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0: return new Latest();
                case 1: return new GoaNews();
                case 2: return new NationalNews();
                case 3: return new Worldnews();
                case 4: return new Supplemets();
                case 5: return new Business();
                case 6: return new Videonews();
                case 7: return new Opinion();
                // Position 8, and any index past it, gives the Sports tab.
                default: return new Sports();
            }
        }

        @Override
        public int getCount() {
            return pageLimit;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are indexed in the same order as getItem; a position of 9 or more would throw
            // ArrayIndexOutOfBoundsException, but getCount keeps positions below pageLimit.
            return new String[]{"Latest", "Goa News", "National News", "World News", "Supplements",
                    "Business", "Video News", "Opinion", "Sports"}[position];
        }
    }
}
