/*
 * Shows the stat table for one defense or trap. The name given at creation builds an asset path
 * and a title image name. A loader fetches a list of DefenseInfo rows from that path on a
 * background thread, and a sectioned adapter renders them below a header image. The fragment
 * registers on the Otto bus when its view is created and posts BackgroundImageEvent when loading
 * starts. On BackgroundImageEndEvent it refreshes the list and slides the header image in. The
 * name also picks the row and section layouts, and SkeletonTrap gets a second section holding one
 * fixed row. Rows fade in as they first appear, staggered by position until the user scrolls.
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
import com.eltevex.guide.coc.model.DefenseInfo;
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

public class DetailDefenseFragment extends Fragment {
    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * The fragment's only loader. Finding it already present is how onViewCreated tells a restart
     * from a first load.
     */
    private static final int LOADER_ID_REQUEST_URL = 0x00;

    private DetailListAdapter adapter;

    /**
     * Filled from the arguments in onViewCreated; the loader thread reads url when it runs.
     */
    private String url;
    private String name;
    private View headerView;
    private UpLineImageView headerImageView;
    /**
     * Cleared for good on the first non-idle scroll state, after which fades start at once with no
     * stagger.
     */
    private boolean useDelayAnim = true;
    // Set once BackgroundImageEndEvent has come; a load that finishes later refreshes the list.
    private boolean backgroundEnded;

    @BindView(R.id.id_detail_list)
    PinnedHeaderListView detailListView;

    /**
     * The parts are joined with no separator added, so category "defense/" and name "Cannon" give
     * PATH_ASSETS + "defense/Cannon.json". The raw name is also stored, because it selects the
     * title image and the layouts.
     */
    public static DetailDefenseFragment newInstance(String category, String name) {
        DetailDefenseFragment detailFragment = new DetailDefenseFragment();
        Bundle args = new Bundle();
        args.putString("url", Constants.PATH_ASSETS + category + name + ".json");
        args.putString("name", name);
        detailFragment.setArguments(args);
        return detailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_defense, null);
        // Binds detailListView, which onViewCreated uses right away.
        ButterKnife.bind(this, view);

        headerView = inflater.inflate(R.layout.view_detail_header, null);
        headerImageView = (UpLineImageView) headerView.findViewById(R.id.id_image_upline);
        // The header image starts at offset 0, the value startHeaderAnim animates up to 1 once the
        // background event ends.
        headerImageView.setOffset(0.0f);

        // Registration here is paired with the unregister in onDestroyView, so each new view
        // registers again.
        BusProvider.getInstance().register(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header becomes the list's first row, ahead of every adapter section.
        detailListView.addHeaderView(headerView);

        adapter = new DetailListAdapter();
        detailListView.setAdapter(adapter);

        Bundle bundle = getArguments();
        // Without arguments nothing is loaded, and the adapter shows one empty section.
        if (bundle != null) {
            url = bundle.getString("url");
            name = bundle.getString("name");

            // "InfernoTower" becomes "title_infernotower". getIdentifier returns 0 when no such
            // drawable exists.
            String titleImgRes = String.format("title_%s", name.toLowerCase());
            int id = getResources().getIdentifier(titleImgRes, "drawable", getActivity().getPackageName());
            headerImageView.setImageResource(id);

            Bundle loaderBundle = new Bundle();

            // Posted before the load starts. The answering BackgroundImageEndEvent is handled by
            // onEndEvent.
            BusProvider.getInstance().post(new UiEvent.BackgroundImageEvent());

            // A loader already registered under this id is restarted and flagged with isRestart
            // true, so its result refreshes the list at once. A new one is flagged false and waits
            // for the background event or the flag.
            Loader loader = getLoaderManager().getLoader(LOADER_ID_REQUEST_URL);
            if (loader == null) {
                loaderBundle.putBoolean("isRestart", false);
                getLoaderManager().initLoader(LOADER_ID_REQUEST_URL, loaderBundle, loaderCallbacks);
            } else {
                loaderBundle.putBoolean("isRestart", true);
                getLoaderManager().restartLoader(LOADER_ID_REQUEST_URL, loaderBundle, loaderCallbacks);

            }

            // Only the scroll state matters here: any drag or fling turns off the stagger delay
            // for later rows.
            detailListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState != SCROLL_STATE_IDLE) {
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
     * Moves the header offset from 0 to 1 over 300 ms with a decelerating curve, setting the
     * offset on each animation frame.
     */
    private void startHeaderAnim() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                headerImageView.setOffset(value);
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(300);
        animator.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this, bus events no longer reach the fragment until a new view registers it again.
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onEndEvent(UiEvent.BackgroundImageEndEvent event) {
        backgroundEnded = true;
        // The refresh shows items that arrived before the event. If none have arrived yet, it only
        // redraws the empty section.
        adapter.notifyDataSetChanged();
        startHeaderAnim();
    }

    /**
     * isRestart belongs to the callbacks object. It is set from the bundle in onCreateLoader and
     * read later in onLoadFinished for the same load.
     */
    private LoaderManager.LoaderCallbacks loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResult<ArrayList<DefenseInfo>>>() {
        boolean isRestart;

        @Override
        public Loader<ApiResult<ArrayList<DefenseInfo>>> onCreateLoader(int id, Bundle args) {
            isRestart = args.getBoolean("isRestart");

            return new AsyncLoader<ApiResult<ArrayList<DefenseInfo>>>(getActivity()) {
                @Override
                public ApiResult<ArrayList<DefenseInfo>> loadInBackground() {
                    // The TypeToken carries the full generic result type to the request helper.
                    // future.get() then blocks this background thread until the request completes.
                    Future<ApiResult<ArrayList<DefenseInfo>>> future = IonHelper.requestUrl(url, new TypeToken<ApiResult<ArrayList<DefenseInfo>>>() {
                    }, null);

                    // An interruption or failed request is logged and yields null, which
                    // onLoadFinished treats as no data.
                    ApiResult<ArrayList<DefenseInfo>> result = null;
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        logger.error(null, e);
                    } catch (ExecutionException e) {
                        logger.error(null, e);
                    }

                    return result;
                }
            };
        }

        @Override
        public void onLoadFinished(Loader<ApiResult<ArrayList<DefenseInfo>>> loader, ApiResult<ArrayList<DefenseInfo>> result) {
            // A null result, a missing status or an unsuccessful status only logs. The adapter
            // keeps whatever items it had.
            if (result == null) {
                logger.error("result null");
                return;
            }

            if (result.getResult() == null || !result.getResult().isSuccess()) {
                logger.error("result : {}", result.getResult());
                return;
            }

            logger.debug("{}", result);
            // setItems only swaps the list reference; the list redraws only after a notify.
            adapter.setItems(result.getContent());
            // On a first load the refresh is left to onEndEvent unless that event came first. A
            // restarted loader always notifies here.
            if (isRestart || backgroundEnded) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResult<ArrayList<DefenseInfo>>> loader) {

        }
    };

    /**
     * Section 0 has one row per DefenseInfo. Section 1 exists only for SkeletonTrap and holds one
     * fixed row. Both sections share the fade counter below.
     */
    public class DetailListAdapter extends SectionedBaseAdapter {
        private ArrayList<DefenseInfo> items;
        /**
         * Starts at -1 so the very first row, position 0, passes the fade test.
         */
        private int showCount = -1;

        @Override
        public Object getItem(int section, int position) {
            // Looks up by position alone, whatever the section.
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int section, int position) {
            return position;
        }

        @Override
        public int getSectionCount() {
            // Only SkeletonTrap adds the second, fixed section.
            return "SkeletonTrap".equals(name) ? 2 : 1;
        }

        @Override
        public int getCountForSection(int section) {
            // Section 1 always holds one row. Other sections count the items, which is 0 before
            // any load. With 10 items, section 0 gives 10 and section 1 gives 1.
            return section != 1 ? items == null ? 0 : items.size() : 1;
        }

        @Override
        public View getItemView(int section, int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (section == 0) {
                ViewHolder viewHolder;
                // The row layout is chosen only when inflating. A recycled view keeps the layout
                // and holder it was created with; the fixed SkeletonTrap row's view is not reused.
                if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                    // Wall, GiantBomb, the four bomb-like traps and AirSweeper each get their own
                    // layout, and every other name uses the default. A recycled ViewHolder view
                    // keeps the layout it was first inflated with.
                    if ("Wall".equals(name)) {
                        view = View.inflate(getActivity(), R.layout.view_detail_defense_item_wall, null);
                    } else if ("GiantBomb".equals(name)) {
                        view = View.inflate(getActivity(), R.layout.view_detail_defense_item_giantbomb, null);
                    } else if ("AirBomb".equals(name) || "SeekingAirMine".equals(name) || "Bomb".equals(name) || "SpringTrap".equals(name)) {
                        view = View.inflate(getActivity(), R.layout.view_detail_defense_item_airbomb, null);
                    } else if ("AirSweeper".equals(name)) {
                        view = View.inflate(getActivity(), R.layout.view_detail_defense_item_airsweeper, null);
                    } else {
                        view = View.inflate(getActivity(), R.layout.view_detail_defense_item, null);
                    }
                    viewHolder = new ViewHolder(view);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                // items is non-null here, because section 0 has rows only after setItems.
                DefenseInfo item = items.get(position);
                String uri = item.getImagePath();
                // The drawable is found by the name stored in the item. When no drawable matches,
                // the comingsoon image is shown.
                int imageResource = getResources().getIdentifier(uri, "drawable", getActivity().getPackageName());
                if (imageResource == 0) {
                    imageResource = R.drawable.comingsoon;
                }
                viewHolder.defenseImage.setImageResource(imageResource);
                viewHolder.defenseImage.setText(item.getLevel());
                viewHolder.cost.setText(item.getCost());
                viewHolder.hallLevel.setText(item.getHallLevel());

                // These four values are written only when non-empty. An empty value skips setText,
                // so the view keeps whatever text it already holds.
                if (!TextUtils.isEmpty(item.getHitPoint())) {
                    viewHolder.hitPoint.setText(item.getHitPoint());
                }

                if (!TextUtils.isEmpty(item.getDps1())) {
                    viewHolder.dps1.setText(item.getDps1());
                }

                if (!TextUtils.isEmpty(item.getDps2())) {
                    viewHolder.dps2.setText(item.getDps2());
                }

                if (!TextUtils.isEmpty(item.getBuildingTime())) {
                    viewHolder.buildingTime.setText(item.getBuildingTime());
                }
            } else {
                int id;

                // The fixed SkeletonTrap row has one layout.
                id = R.layout.view_detail_dark_elixir_item_sub;

                SubViewHolder subViewHolder;
                // A recycled view is reused only when it carries a SubViewHolder. A section-0 row
                // handed in here is replaced by a fresh inflation.
                if (convertView == null) {
                    view = View.inflate(getActivity(), id, null);
                    subViewHolder = new SubViewHolder(view);
                    view.setTag(subViewHolder);
                } else {
                    Object o = convertView.getTag();
                    if (o instanceof SubViewHolder) {
                        subViewHolder = (SubViewHolder) o;
                    } else {
                        view = View.inflate(getActivity(), id, null);
                        subViewHolder = new SubViewHolder(view);
                        view.setTag(subViewHolder);
                    }
                }

                // The row's image, level and stat values are fixed here and not taken from the
                // loaded items.
                id = getResources().getIdentifier("skeleton1", "drawable", getActivity().getPackageName());
                subViewHolder.defenseImage.setImageResource(id);
                subViewHolder.defenseImage.setText("1");
                subViewHolder.dps1.setText("25");
                subViewHolder.hitPoint.setText("45");
                subViewHolder.dps2.setText("25");

                // This shifts the index past section 0 so the fade delay continues after the last
                // item. With 10 items, this row counts as 10 and waits 200 ms; before they
                // arrive it counts as 0.
                position += items == null ? 0 : items.size();
            }

            // showCount is compared before it is incremented, and it rises on every call. On a
            // first pass, positions 0, 1 and 2 meet showCount -1, 0 and 1, so all three fade. A
            // row scrolled back into view after more calls fails the test and appears at once.
            if (showCount++ < position) {
                view.setAlpha(0);
                Animator animator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
                if (useDelayAnim) {
                    // The stagger is 20 ms per position, so position 7 starts fading after 140 ms.
                    animator.setStartDelay(position * 20);
                }
                animator.start();
            }

            return view;
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            View view = convertView;

            // Headers are built only when nothing is recycled. A recycled header is returned as it
            // is.
            if (view == null) {
                int id;

                if (section == 0) {

                    // Defenses without a layout of their own fall to the default section layout,
                    // while SpringTrap reuses the airbomb one.
                    if ("InfernoTower".equals(name)) {
                        id = R.layout.view_detail_defense_section_inferno;
                    } else if ("Wall".equals(name)) {
                        id = R.layout.view_detail_defense_section_wall;
                    } else if ("GiantBomb".equals(name)) {
                        id = R.layout.view_detail_defense_section_giantbomb;
                    } else if ("AirBomb".equals(name) || "SeekingAirMine".equals(name) || "Bomb".equals(name)) {
                        id = R.layout.view_detail_defense_section_airbomb;
                    } else if ("SkeletonTrap".equals(name)) {
                        id = R.layout.view_detail_defense_section_skeletontrap;
                    } else if ("AirSweeper".equals(name)) {
                        id = R.layout.view_detail_defense_section_airsweeper;
                    } else if ("EagleArtillery".equals(name)) {
                        id = R.layout.view_detail_defense_section_eagleartillery;
                    } else if ("SpringTrap".equals(name)) {
                        id = R.layout.view_detail_defense_section_airbomb;
                    } else if ("BombTower".equals(name)) {
                        id = R.layout.view_detail_defense_section_bombtower;
                    } else {
                        id = R.layout.view_detail_defense_section;
                    }

                    view = View.inflate(getActivity(), id, null);
                    // SpringTrap shares the airbomb header, so its first damage column is
                    // relabelled with SpringTrap's own string.
                    if ("SpringTrap".equals(name)) {
                        TextView dps1 = (TextView) view.findViewById(R.id.id_text_dps1);
                        dps1.setText(getString(R.string.dps1_springtrap));
                    }
                } else {
                    // getSectionCount creates section 1 only for SkeletonTrap, so this branch
                    // meets no other name.
                    if ("SkeletonTrap".equals(name)) {
                        id = R.layout.view_detail_dark_elixir_section_sub;
                        view = View.inflate(getActivity(), id, null);

                        UpLineImageView imageView = (UpLineImageView) view.findViewById(R.id.id_image_upline);
                        // Offset 1 shows the sub header's image in its final position at once,
                        // unlike the main header, which animates there from 0.
                        imageView.setOffset(1.0f);
                        id = getResources().getIdentifier("title_skeleton", "drawable", getActivity().getPackageName());
                        imageView.setImageResource(id);
                    }
                }
            }

            return view;
        }

        /**
         * Keeps the given list itself, and a null list empties section 0. Callers must notify the
         * adapter afterwards.
         */
        public void setItems(ArrayList<DefenseInfo> items) {
            this.items = items;
        }
    }

    /**
     * Holder for the fixed SkeletonTrap row. dps2 and dps3 may be null when the inflated layout
     * lacks them.
     */
    static class SubViewHolder {
        @BindView(R.id.id_image_defense)
        LevelImageView defenseImage;
        @BindView(R.id.id_text_dps1)
        TextView dps1;
        @BindView(R.id.id_text_hitpoint)
        TextView hitPoint;
        @BindView(R.id.id_text_dps2)
        @Nullable
        TextView dps2;
        @BindView(R.id.id_text_dps3)
        @Nullable
        TextView dps3;

        public SubViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    static class ViewHolder {
        @BindView(R.id.id_image_defense)
        LevelImageView defenseImage;

        @BindView(R.id.id_text_dps1)
        @Nullable
        TextView dps1;

        @BindView(R.id.id_text_dps2)
        @Nullable
        TextView dps2;

        @BindView(R.id.id_text_cost)
        TextView cost;

        @BindView(R.id.id_text_buildingtime)
        @Nullable
        TextView buildingTime;

        @BindView(R.id.id_text_hitpoint)
        @Nullable
        TextView hitPoint;

        @BindView(R.id.id_text_hall_level)
        TextView hallLevel;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
