/*
 * Shows a per-level table for one resource building, read from a JSON asset whose path newInstance
 * builds from a category and a name. onCreateView inflates the list and a separate header image
 * and registers on the Otto bus, and onDestroyView unregisters. onViewCreated sets the header
 * drawable from the name and posts BackgroundImageEvent. It then starts the loader, or restarts it
 * if one exists, and the loader fetches the JSON on a background thread through IonHelper.
 * onLoadFinished stores the rows in the adapter but refreshes the list only on a restart or after
 * BackgroundImageEndEvent. On a first load, onEndEvent is what reveals the rows and runs the
 * header animation.
 */
package com.eltevex.guide.coc.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.Future;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.squareup.otto.Subscribe;
import com.eltevex.guide.coc.Constants;
import com.eltevex.guide.coc.R;
import com.eltevex.guide.coc.handler.AsyncLoader;
import com.eltevex.guide.coc.model.ApiResult;
import com.eltevex.guide.coc.model.ResourcesInfo;
import com.eltevex.guide.coc.network.IonHelper;
import com.eltevex.guide.coc.otto.BusProvider;
import com.eltevex.guide.coc.otto.UiEvent;
import com.eltevex.guide.coc.view.LevelImageView;
import com.eltevex.guide.coc.view.PinnedHeaderListView;
import com.eltevex.guide.coc.view.SectionedBaseAdapter;
import com.eltevex.guide.coc.view.UpLineImageView;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DetailResourcesFragment extends Fragment {

    /**
     * This is the only loader id. onViewCreated looks it up to choose between initLoader and
     * restartLoader.
     */
    private static final int LOADER_ID_REQUEST_URL = 0;

    @BindView(R.id.id_detail_list) PinnedHeaderListView detailListView;
    private View headerView;
    private UpLineImageView headerImageView;

    private final Logger logger = LoggerFactory.getLogger(getClass());
    private DetailListAdapter adapter;

    private String url;
    private String name;

    /**
     * While this is true, rows that fade in for the first time are staggered by position. A scroll
     * sets it to false, and nothing sets it back.
     */
    private boolean useDelayAnim = true;
    // Set once BackgroundImageEndEvent has come; a load that finishes later refreshes the list.
    private boolean backgroundEnded;

    /**
     * The parts are joined with no separator, so the path is PATH_ASSETS + category + name +
     * ".json". The name also chooses the header drawable and the row layouts.
     */
    public static DetailResourcesFragment newInstance(String category, String name) {
        DetailResourcesFragment fragment = new DetailResourcesFragment();
        Bundle args = new Bundle();
        args.putString("url", Constants.PATH_ASSETS + category + name + ".json");
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_detail_resources, null);
        ButterKnife.bind(this, rootView);

        // The header is inflated on its own and added to the list in onViewCreated. Offset 0 is
        // the start state that startHeaderAnim moves to 1.
        headerView = inflater.inflate(R.layout.view_detail_header, null);
        headerImageView = (UpLineImageView) headerView.findViewById(R.id.id_image_upline);
        headerImageView.setOffset(0f);

        // The fragment is registered while its view exists and is unregistered in onDestroyView.
        BusProvider.getInstance().register(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header is added before setAdapter, as older ListView versions require.
        detailListView.addHeaderView(headerView);
        adapter = new DetailListAdapter();
        detailListView.setAdapter(adapter);

        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
            name = bundle.getString("name");
            // The drawable name is "title_" plus the lower-cased name, for example "GoldMine"
            // gives "title_goldmine". getIdentifier returns 0 when no such drawable exists.
            String resourcesName = String.format("title_%s", name.toLowerCase());
            int id = getResources().getIdentifier(resourcesName, "drawable", getActivity().getPackageName());
            headerImageView.setImageResource(id);

            Bundle args = new Bundle();
            BusProvider.getInstance().post(new UiEvent.BackgroundImageEvent());
            // With no existing loader, isRestart is false and the first result waits for the end
            // event. If a loader already exists, for example after the view is recreated, it is
            // restarted with isRestart true, so its result refreshes the list at once.
            if (getLoaderManager().getLoader(LOADER_ID_REQUEST_URL) == null) {
                args.putBoolean("isRestart", false);
                getLoaderManager().initLoader(LOADER_ID_REQUEST_URL, args, loaderCallbacks);
            } else {
                args.putBoolean("isRestart", true);
                getLoaderManager().restartLoader(LOADER_ID_REQUEST_URL, args, loaderCallbacks);
            }

            detailListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // A touch scroll or a fling both count here. Only the idle state leaves the
                    // stagger on.
                    if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        useDelayAnim = false;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
        }
    }

    private void startHeaderAnim() {
        // The offset goes from 0 to 1 over 300 ms with deceleration. Each frame passes the current
        // value to UpLineImageView.setOffset.
        ValueAnimator va = ValueAnimator.ofFloat(0, 1);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                headerImageView.setOffset(value);
            }
        });

        va.setInterpolator(new DecelerateInterpolator());
        va.setDuration(300);
        va.start();


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);

    }

    /**
     * On a first load onLoadFinished notifies the adapter only if this event came first, so rows
     * appear only after this event.
     */
    @Subscribe
    public void onEndEvent(UiEvent.BackgroundImageEndEvent e) {
        backgroundEnded = true;
        // This refreshes whatever items the loader has stored so far. If none have arrived, the
        // count stays 0, and onLoadFinished will refresh later because backgroundEnded is now set.
        adapter.notifyDataSetChanged();
        startHeaderAnim();
    }

    static class ViewHolder {
        @BindView(R.id.id_image_defense) LevelImageView defenseImage;
        @Nullable @BindView(R.id.id_text_production) TextView production;
        @Nullable @BindView(R.id.id_text_storage) TextView storage;
        @Nullable @BindView(R.id.id_text_hitpoint) TextView hitPoint;
        @BindView(R.id.id_text_cost) TextView cost;
        @Nullable @BindView(R.id.id_text_buildingtime) TextView buildingTime;
        @BindView(R.id.id_text_hall_level) TextView hallLevel;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public class DetailListAdapter extends SectionedBaseAdapter {

        private ArrayList<ResourcesInfo> items;
        /**
         * Incremented on every getItemView call, starting from -1. A row fades in when the value
         * before the increment is below its position. For example, the first calls for positions
         * 0, 1 and 2 see -1, 0 and 1, so all three fade.
         */
        private int showCount = -1;

        @Override
        public Object getItem(int section, int position) {
            // The section is ignored because the adapter always has exactly one.
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int section, int position) {
            return position;
        }

        @Override
        public int getSectionCount() {
            return 1;
        }

        @Override
        public int getCountForSection(int section) {
            // Before the loader delivers, the count is 0, so getItemView is not asked for rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public View getItemView(int section, int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            if (view == null) {
                // The three storage buildings use a different row layout. getSectionHeaderView
                // checks the same three names, so the header columns match the rows. The name is
                // fixed per fragment, so recycled views come from the same layout.
                if ("GoldStorage".equals(name) || "ElixirStorage".equals(name) || "DarkElixirStorage".equals(name)) {
                    view = View.inflate(getActivity(), R.layout.view_detail_resources_item_storage, null);
                } else {
                    view = View.inflate(getActivity(), R.layout.view_detail_resources_item, null);
                }

                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            ResourcesInfo info = items.get(position);
            String imagePath = info.getImagePath();
            int id = getResources().getIdentifier(imagePath, "drawable", getActivity().getPackageName());
            // When no drawable has the record's image name, the row falls back to the comingsoon
            // image.
            if (id == 0) {
                id = R.drawable.comingsoon;
            }
            viewHolder.defenseImage.setImageResource(id);
            viewHolder.defenseImage.setText(info.getLevel());
            viewHolder.cost.setText(info.getCost());
            viewHolder.hallLevel.setText(info.getHallLevel());
            viewHolder.hitPoint.setText(info.getHitPoint());
            viewHolder.storage.setText(info.getStorage());
            viewHolder.buildingTime.setText(info.getBuildingTime());
            // Production text is written only when the record has a non-empty value.
            if (!TextUtils.isEmpty(info.getProduction())) {
                viewHolder.production.setText(info.getProduction());
            }

            // Fade in rows that have not been shown yet
            if (showCount++ < position) {
                view.setAlpha(0);
                Animator anim = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
                if (useDelayAnim) {
                    // The delay is 20 ms per position, so row 10 starts 200 ms later and the first
                    // screen appears in sequence.
                    anim.setStartDelay(position * 20);
                }
                anim.start();
            }
            return view;
        }

        @Override
        public View getSectionHeaderView(int section, View view, ViewGroup parent) {
            if (view == null) {
                if ("GoldStorage".equals(name) || "ElixirStorage".equals(name) || "DarkElixirStorage".equals(name)) {
                    view = View.inflate(getActivity(), R.layout.view_detail_resources_section_storage, null);
                } else {
                    view = View.inflate(getActivity(), R.layout.view_detail_resources_section, null);
                }
            }
            return view;
        }

        public void setItems(ArrayList<ResourcesInfo> items) {
            this.items = items;
        }
    }

    /**
     * Raw-typed as a field so onViewCreated can pass it to both initLoader and restartLoader. Its
     * methods read the fragment's url, adapter, logger and backgroundEnded.
     */
    private LoaderManager.LoaderCallbacks loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResult<ArrayList<ResourcesInfo>>>() {

        // Set in onCreateLoader of each new loader. restartLoader creates a new loader, so the flag
        // it passes is picked up.
        boolean isRestart;

        @Override
        public Loader<ApiResult<ArrayList<ResourcesInfo>>> onCreateLoader(int i, Bundle args) {
            // The args come from onViewCreated, and the flag is read in onLoadFinished for this
            // loader's result.
            isRestart = args.getBoolean("isRestart");
            return new AsyncLoader<ApiResult<ArrayList<ResourcesInfo>>>(getActivity()) {
                @Override
                public ApiResult<ArrayList<ResourcesInfo>> loadInBackground() {
                    // This blocks on the Ion future, which is acceptable because loadInBackground
                    // runs off the main thread.
                    Future<ApiResult<ArrayList<ResourcesInfo>>> future =
                            IonHelper.requestUrl(url, new TypeToken<ApiResult<ArrayList<ResourcesInfo>>>() {
                            }, null);
                    try {
                        return future.get();
                    } catch (InterruptedException e) {
                        logger.error(null, e);
                    } catch (ExecutionException e) {
                        logger.error(null, e);
                    }
                    // An interrupted or failed request yields null, which onLoadFinished logs as
                    // "result null".
                    return null;
                }
            };
        }

        @Override
        public void onLoadFinished(Loader<ApiResult<ArrayList<ResourcesInfo>>> loader,
                                   ApiResult<ArrayList<ResourcesInfo>> data) {
            if (data == null) {
                logger.error("result null");
            } else if (data.getResult() != null && data.getResult().isSuccess()) {
                logger.debug("{}", data);
                adapter.setItems(data.getContent());
                // In any other case the rows sit in the adapter unseen until onEndEvent calls
                // notifyDataSetChanged.
                if (isRestart || backgroundEnded) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                logger.error("result : {}", data.getResult());
            }

        }

        // Nothing is released on reset, so the adapter keeps its last items.
        @Override
        public void onLoaderReset(Loader<ApiResult<ArrayList<ResourcesInfo>>> loader) {

        }
    };
}
