/*
 * Shows a one-section list of levels loaded from a JSON asset, under a header image picked by
 * name. newInstance puts the asset path and the name into the arguments. onCreateView inflates and
 * binds the views and registers on the bus. onViewCreated sets the header, posts
 * BackgroundImageEvent and starts or restarts a loader that fetches the JSON through IonHelper off
 * the main thread. The list refreshes on whichever comes last of the load result and
 * BackgroundImageEndEvent, and the end event also animates the header. onDestroyView unregisters
 * and unbinds.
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
import butterknife.Unbinder;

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
import com.eltevex.guide.coc.model.EtcInfo;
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

public class DetailEtcFragment extends Fragment {
    private final Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * The only loader id, used both to look up an existing loader and to init or restart it.
     */
    private final static int LOADER_ID_REQUEST_URL = 0;
    /**
     * Starts true and becomes false the first time the list leaves the idle scroll state; nothing
     * sets it back, so later fade-ins start at once.
     */
    private boolean useDelayAnim = true;
    // Set once BackgroundImageEndEvent has come; a load that finishes later refreshes the list.
    private boolean backgroundEnded;

    // res
    private DetailListAdapter adapter;
    /**
     * Read from the arguments in onViewCreated and read again by the loader's background task when
     * it runs.
     */
    private String url;
    private String name;

    // view, view-bind
    private View headerView;
    /**
     * Its offset starts at 0 and is moved to 1 by startHeaderAnim.
     */
    private UpLineImageView headerImageView;

    @BindView(R.id.id_detail_list)
    PinnedHeaderListView detailListView;
    /**
     * Set in onCreateView and used once in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Category and name are joined with no separator. For example, category "etc/" and name
     * "ClanCastle" give PATH_ASSETS + "etc/ClanCastle.json". The name alone is also kept for the
     * header drawable and the row layout choice.
     */
    public static DetailEtcFragment newInstance(String category, String name) {
        DetailEtcFragment fragment = new DetailEtcFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", Constants.PATH_ASSETS + category + name + ".json");
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_detail_resources, null);
        // Binding must come before onViewCreated, which uses detailListView.
        unbinder = ButterKnife.bind(this, rootView);

        // header-view
        headerView = inflater.inflate(R.layout.view_detail_header, null);
        headerImageView = (UpLineImageView) headerView.findViewById(R.id.id_image_upline);
        headerImageView.setOffset(0);

        // Registered here and unregistered in onDestroyView, so onEndEvent is delivered only while
        // this view exists.
        BusProvider.getInstance().register(this);

        return rootView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        detailListView.addHeaderView(headerView);
        adapter = new DetailListAdapter();
        detailListView.setAdapter(adapter);

        Bundle bundle = getArguments();
        // With no arguments, no header image is set, nothing loads and no scroll listener is
        // added, so the list stays empty.
        if (bundle != null) {
            url = bundle.getString("url");
            name = bundle.getString("name");

            // header-upline
            String titleImgRes = String.format("title_%s", name.toLowerCase());
            int titleImageResId = getResources().getIdentifier(titleImgRes, "drawable", getActivity().getPackageName());
            headerImageView.setImageResource(titleImageResId);

            Bundle loaderArgument = new Bundle();

            // Posted before the loader starts; the matching BackgroundImageEndEvent comes back
            // through onEndEvent.
            BusProvider.getInstance().post(new UiEvent.BackgroundImageEvent());

            // An existing loader is restarted with isRestart true, so onLoadFinished calls
            // notifyDataSetChanged itself. On a first init, the refresh waits for onEndEvent
            // instead.
            Loader<ApiResult<ArrayList<EtcInfo>>> loader = getLoaderManager().getLoader(LOADER_ID_REQUEST_URL);
            if (loader == null) {
                loaderArgument.putBoolean("isRestart", false);
                getLoaderManager().initLoader(LOADER_ID_REQUEST_URL, loaderArgument, loaderCallbacks);
            } else {
                loaderArgument.putBoolean("isRestart", true);
                getLoaderManager().restartLoader(LOADER_ID_REQUEST_URL, loaderArgument, loaderCallbacks);
            }

            detailListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Both touch scrolling and flinging count as non-idle states.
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

    /**
     * One callbacks object serves both initLoader and restartLoader. Both branches in
     * onViewCreated reach onCreateLoader, because initLoader is only called when no loader exists,
     * so isRestart is rewritten on each start.
     */
    private LoaderManager.LoaderCallbacks loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResult<ArrayList<EtcInfo>>>() {

        boolean isRestart;

        @Override
        public Loader<ApiResult<ArrayList<EtcInfo>>> onCreateLoader(int id, final Bundle args) {

            // Both callers pass loaderArgument, so args is never null here.
            isRestart = args.getBoolean("isRestart");

            return new AsyncLoader<ApiResult<ArrayList<EtcInfo>>>(getActivity()) {

                @Override
                public ApiResult<ArrayList<EtcInfo>> loadInBackground() {
                    // The TypeToken carries the full generic type, so Gson can parse the nested
                    // ApiResult<ArrayList<EtcInfo>>.
                    Future<ApiResult<ArrayList<EtcInfo>>> future = IonHelper.requestUrl(
                            url,
                            new TypeToken<ApiResult<ArrayList<EtcInfo>>>() {
                            },
                            null);

                    try {
                        // Blocks the loader's background thread until the request finishes.
                        return future.get();
                    } catch (InterruptedException e) {
                        logger.error(null, e);
                    } catch (ExecutionException e) {
                        logger.error(null, e);
                    }
                    // An interrupted or failed request returns null, which onLoadFinished logs as
                    // "result null".
                    return null;
                }
            };
        }

        @Override
        public void onLoadFinished(Loader<ApiResult<ArrayList<EtcInfo>>> loader, ApiResult<ArrayList<EtcInfo>> data) {
            // There are three outcomes: no result at all, a missing or unsuccessful result status,
            // or success. Only success changes the list.
            if (data == null) {
                logger.error("result null");
            } else if ((data.getResult() == null) || !(data.getResult().isSuccess())) {
                logger.error("result : {}", data.getResult());
            } else {
                logger.debug("{}", data);
                adapter.setItems(data.getContent());
                // For a first init whose data arrives before the end event, the items are stored
                // without a refresh, and onEndEvent refreshes them later. If the end event has
                // already come, the refresh happens here.
                if (isRestart || backgroundEnded) {
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResult<ArrayList<EtcInfo>>> loader) {

        }
    };

    /**
     * Has exactly one section whose rows are the loaded items; before any load the items are null
     * and the section has zero rows.
     */
    public class DetailListAdapter extends SectionedBaseAdapter {

        private ArrayList<EtcInfo> items;
        /**
         * Counts getItemView calls, starting at -1. A row fades in only when the count before the
         * call is below its position. For example, first calls for positions 0, 1 and 2 see -1, 0
         * and 1 and all fade in; a later call for position 1 sees 3 and does not.
         */
        private int showCount = -1;

        @Override
        public Object getItem(int section, int position) {
            // The section argument is ignored because there is only one section.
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
            return items == null ? 0 : items.size();
        }

        @Override
        public View getItemView(int section, int position, View convertView, ViewGroup parent) {

            View view = convertView;
            ViewHolder holder;
            // A row is inflated only when no recycled view is given. The layout depends on the
            // name, so all rows in one adapter share a single layout and can reuse each other's
            // holders.
            if (view == null) {
                if ("ClanCastle".equals(DetailEtcFragment.this.name)) {
                    view = View.inflate(getActivity(), R.layout.view_detail_etc_item_clan, null);
                } else {
                    view = View.inflate(getActivity(), R.layout.view_detail_etc_item_hall, null);
                }
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // image
            final EtcInfo item = items.get(position);
            String uri = item.getImagePath();
            int imageResId = getResources().getIdentifier(uri, "drawable", getActivity().getPackageName());
            // getIdentifier returns 0 when no drawable has that name, so the comingsoon image is
            // used instead.
            if (imageResId == 0) {
                imageResId = R.drawable.comingsoon;
            }
            holder.defenseImage.setImageResource(imageResId);
            holder.defenseImage.setText(item.getLevel());

            holder.cost.setText(item.getCost());
            holder.buildingTime.setText(item.getBuildingTime());
            holder.hitPoint.setText(item.getHitPoint());

            // An empty or null value leaves that view's current text untouched.
            if (!TextUtils.isEmpty(item.getHallLevel())) {
                holder.hallLevel.setText(item.getHallLevel());
            }
            if (!TextUtils.isEmpty(item.getTroopCapacity())) {
                holder.troop.setText(item.getTroopCapacity());
            }
            if (!TextUtils.isEmpty(item.getStorage())) {
                holder.storage.setText(item.getStorage());
            }

            // fade in rows that have not been shown yet
            if (showCount++ < position) {
                view.setAlpha(0);

                Animator animator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
                if (useDelayAnim) {
                    // Staggers rows by 20 ms per position, so position 5 starts after 100 ms.
                    animator.setStartDelay(20 * position);
                }
                animator.start();

            }

            return view;
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            // Reuses a given view and otherwise picks the section layout with the same name test
            // as the rows.
            View view = convertView;
            if (view == null) {
                if ("ClanCastle".equals(DetailEtcFragment.this.name)) {
                    view = View.inflate(getActivity(), R.layout.view_detail_etc_section_clan, null);
                } else {
                    view = View.inflate(getActivity(), R.layout.view_detail_etc_section_hall, null);
                }
            }
            return view;
        }

        /**
         * Only replaces the list reference; a caller must then call notifyDataSetChanged, as
         * onLoadFinished and onEndEvent do.
         */
        public void setItems(ArrayList<EtcInfo> items) {
            this.items = items;
        }

    }

    static class ViewHolder {
        @BindView(R.id.id_image_defense)
        LevelImageView defenseImage;

        @Nullable
        @BindView(R.id.id_text_troop_capacity)
        TextView troop;

        @Nullable
        @BindView(R.id.id_text_storage)
        TextView storage;

        @Nullable
        @BindView(R.id.id_text_hitpoint)
        TextView hitPoint;

        @BindView(R.id.id_text_cost)
        TextView cost;

        @Nullable
        @BindView(R.id.id_text_buildingtime)
        TextView buildingTime;

        @Nullable
        @BindView(R.id.id_text_hall_level)
        TextView hallLevel;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Moves the header offset from 0 to 1 over 300 ms, slowing toward the end.
     */
    private void startHeaderAnim() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float offset = (Float) animation.getAnimatedValue();
                headerImageView.setOffset(offset);
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(300);
        animator.start();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering first stops onEndEvent, which touches the adapter and header, before the
        // bound list field is cleared.
        BusProvider.getInstance().unregister(this);
        unbinder.unbind();
    }

    /**
     * Delivered by the bus after the background image finishes. This is also the first refresh for
     * data loaded through initLoader, unless that data arrives after it.
     */
    @Subscribe
    public void onEndEvent(UiEvent.BackgroundImageEndEvent ev) {
        backgroundEnded = true;
        adapter.notifyDataSetChanged();
        // The header animation runs only after the background image has finished.
        startHeaderAnim();
    }


}
