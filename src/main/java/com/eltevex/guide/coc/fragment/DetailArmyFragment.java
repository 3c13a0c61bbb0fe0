/*
 * Shows the levels of one unit, spell or building as a list under a title header. newInstance
 * builds an asset URL from a category and a name, and onViewCreated reads both back, picks the
 * title drawable and starts or restarts a loader that fetches the JSON through IonHelper. A
 * successful result goes into the adapter, but on a first load the list is refreshed only after a
 * BackgroundImageEndEvent arrives on the bus, and that same event runs the header slide animation.
 * The name also picks the row and section-header layouts. The fragment registers on the bus in
 * onCreateView and unregisters in onDestroyView.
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
import android.widget.ImageView;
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
import com.eltevex.guide.coc.model.ArmyInfo;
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

/**
 * 병종/스펠/건물 정보 프래그먼트
 */
public class DetailArmyFragment extends Fragment {

    /**
     * Only one loader is used, and this id is also how onViewCreated tells a first load from a
     * repeat one.
     */
    private static final int LOADER_ID_REQUEST_URL = 0;

    private final Logger logger = LoggerFactory.getLogger(getClass());

    // Data
    private String url;
    private String name;
    private DetailListAdapter adapter;

    /**
     * Stays true until the user scrolls; while true, rows fade in with a delay that grows with
     * their position.
     */
    private boolean useDelayAnim = true;
    // Set once BackgroundImageEndEvent has come; a load that finishes later refreshes the list.
    private boolean backgroundEnded;
    // UI Widget
    @BindView(R.id.id_detail_list) PinnedHeaderListView detailListView;

    /**
     * Inflated by hand and added as a list header, so it scrolls with the rows; its image offset
     * is animated from 0 to 1.
     */
    private View headerView;
    private UpLineImageView headerImageView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_detail_army, null);
        ButterKnife.bind(this, rootView);

        headerView = inflater.inflate(R.layout.view_detail_header, null);
        headerImageView = (UpLineImageView) headerView.findViewById(R.id.id_image_upline);
        // Starts the header at offset 0 so that startHeaderAnim can move it all the way to 1.
        headerImageView.setOffset(0);

        // Must stay paired with the unregister in onDestroyView; onEndEvent is delivered only
        // while the fragment is registered.
        BusProvider.getInstance().register(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is added before setAdapter, which is the order that older ListView versions
        // require.
        detailListView.addHeaderView(headerView);
        adapter = new DetailListAdapter();
        detailListView.setAdapter(adapter);

        final Bundle args = getArguments();

        // Without arguments nothing is loaded and no scroll listener is set, so the list stays
        // empty.
        if (args != null) {
            url = args.getString("url");
            name = args.getString("name");

            // The name must be non-null here; for example "ArmyCamp" gives "title_armycamp", and
            // getIdentifier returns 0 when no drawable has that name.
            String titleImgRes = String.format("title_%s", name.toLowerCase());
            int imageResource = getResources().getIdentifier(titleImgRes, "drawable", getActivity().getPackageName());

            headerImageView.setImageResource(imageResource);

            final Bundle loaderArgs = new Bundle();
            BusProvider.getInstance().post(new UiEvent.BackgroundImageEvent());
            // If a loader with this id already exists, it is restarted with isRestart set to true,
            // so its result refreshes the list at once instead of waiting for the bus event.
            if (getLoaderManager().getLoader(LOADER_ID_REQUEST_URL) == null) {
                loaderArgs.putBoolean("isRestart", false);
                getLoaderManager().initLoader(LOADER_ID_REQUEST_URL, loaderArgs, loaderCallbacks);
            } else {
                loaderArgs.putBoolean("isRestart", true);
                getLoaderManager().restartLoader(LOADER_ID_REQUEST_URL, loaderArgs, loaderCallbacks);
            }

            detailListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                    // Any state other than idle, such as dragging or flinging, turns the staggered
                    // delay off for good for this fragment instance.
                    if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        useDelayAnim = false;
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
        }
    }

    /**
     * isRestart is shared between the callbacks: it is set from the loader arguments in
     * onCreateLoader and read in onLoadFinished. The arguments are never null because both
     * initLoader and restartLoader pass loaderArgs.
     */
    private LoaderManager.LoaderCallbacks loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResult<ArrayList<ArmyInfo>>>() {

        boolean isRestart;

        @Override
        public Loader<ApiResult<ArrayList<ArmyInfo>>> onCreateLoader(int id, Bundle args) {
            isRestart = args.getBoolean("isRestart");
            return new AsyncLoader<ApiResult<ArrayList<ArmyInfo>>>(getActivity()) {

                @Override
                public ApiResult<ArrayList<ArmyInfo>> loadInBackground() {
                   // Runs on the loader's background thread and blocks on future.get(); an
                   // interruption or a failed request is logged and turns into a null result.
                   Future<ApiResult<ArrayList<ArmyInfo>>> future = IonHelper.requestUrl(url, new TypeToken<ApiResult<ArrayList<ArmyInfo>>>() {
                                                                                        }, null);
                    try {
                        return future.get();
                    } catch (InterruptedException e) {
                        logger.error(null, e);
                    } catch (ExecutionException e) {
                        logger.error(null, e);
                    }
                    return null;
                }
            };
        }

        @Override
        public void onLoadFinished(Loader<ApiResult<ArrayList<ArmyInfo>>> loader, ApiResult<ArrayList<ArmyInfo>> result) {
            // There are three outcomes: no result at all, a result whose status is missing or not
            // successful, or success, and only success touches the adapter.
            if (result == null) {
                logger.error("result null");
            } else if (result.getResult() == null || !result.getResult().isSuccess()) {
                logger.error("result : {}", result.getResult());
            } else {
                logger.debug("{}", result);
                // setItems does not notify the list. On a first load the refresh comes from
                // onEndEvent, or just below if that event came first; on a restart it happens
                // just below.
                adapter.setItems(result.getContent());
                if (isRestart || backgroundEnded) {
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResult<ArrayList<ArmyInfo>>> loader) {

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onEndEvent(UiEvent.BackgroundImageEndEvent e) {
        backgroundEnded = true;
        adapter.notifyDataSetChanged();
        startHeaderAnim();
    }

    /**
     * The parts are joined with no separator, so a category of "troops/" and a name of "Barbarian"
     * give PATH_ASSETS + "troops/Barbarian.json". The name is kept separately for the image and
     * layout lookups.
     */
    public static DetailArmyFragment newInstance(String category, String name) {
        DetailArmyFragment armyFragment = new DetailArmyFragment();
        Bundle args = new Bundle();

        args.putString("url", Constants.PATH_ASSETS + category + name + ".json");
        args.putString("name", name);

        armyFragment.setArguments(args);
        return armyFragment;
    }

    /**
     * Moves the header offset from 0 to 1 over 300 ms, slowing down toward the end.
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

    /**
     * Holds a single section whose rows are the loaded items; the section index is ignored
     * throughout.
     */
    public class DetailListAdapter extends SectionedBaseAdapter {

        private ArrayList<ArmyInfo> items;

        /**
         * Counts calls to getItemView, starting at -1, and decides whether a row fades in.
         */
        private int showCount = -1;

        @Override
        public Object getItem(int section, int position) {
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
            // Stays 0 until setItems receives a list, so no rows are asked for before data
            // arrives.
            return items == null ? 0 : items.size();
        }

        @Override
        public View getItemView(int section, int position, View convertView, ViewGroup parent) {
            // The layout is chosen by name only when a new view is inflated; a recycled view
            // reuses the ViewHolder stored in its tag.
            if (convertView == null) {
                if ("ArmyCamp".equals(name)) {
                    convertView = View.inflate(getActivity(), R.layout.view_detail_army_item_armycamp, null);
                } else if ("Laboratory".equals(name)) {
                    convertView = View.inflate(getActivity(), R.layout.view_detail_army_item_laboratory, null);
                } else if ("Barracks".equals(name) || "DarkBarracks".equals(name)) {
                    convertView = View.inflate(getActivity(), R.layout.view_detail_army_item_dark, null);
                } else {
                    convertView = View.inflate(getActivity(), R.layout.view_detail_army_item, null);
                }
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();

            // items is non-null here, because rows exist only after setItems has given a non-null
            // count.
            ArmyInfo item = items.get(position);

            String uri =  item.getImagePath();
            int imageResource = getResources().getIdentifier(uri, "drawable", getActivity().getPackageName());
            // When no drawable matches the item's image path, the comingsoon image is shown
            // instead.
            if (imageResource == 0) {
                imageResource = R.drawable.comingsoon;
            }
            holder.defenseImage.setImageResource(imageResource);

            holder.defenseImage.setText(item.getLevel());
            holder.cost.setText(item.getCost());


            holder.hallLevel.setText(item.getHallLevel());

            // Optional columns are set only when the item has a non-empty value for them.
            if (!TextUtils.isEmpty(item.getHitPoint())) {
                holder.hitPoint.setText(item.getHitPoint());
            }

            if (!TextUtils.isEmpty(item.getTrainingCapacity())) {
                holder.trainingCapacity.setText(item.getTrainingCapacity());
            }

            if (!TextUtils.isEmpty(item.getUnlocks())) {
                // Barracks rows show the unlock as a drawable named by the value, while other rows
                // show the string resource with that name.
                if ("Barracks".equals(name) || "DarkBarracks".equals(name)) {
                    int unlockImgResId = getResources().getIdentifier(item.getUnlocks(), "drawable", getActivity().getPackageName());
                    holder.unlockImg.setImageResource(unlockImgResId);
                } else {
                    int stringResource = getResources().getIdentifier(item.getUnlocks(), "string", getActivity().getPackageName());
                    holder.unlocks.setText(getString(stringResource));
                }
            }

            if (!TextUtils.isEmpty(item.getBuildingTime())) {
                holder.buildingTime.setText(item.getBuildingTime());
            }

            // The post-increment runs on every call. With showCount at -1, rows 0, 1 and 2 bound
            // in order all pass (-1<0, 0<1, 1<2). Binding row 0 again afterwards gives 3<0, so it
            // does not fade. While delays are on, row 10 starts its fade after 200 ms.
            if (showCount++ < position) {
                convertView.setAlpha(0);
                Animator animator = ObjectAnimator.ofFloat(convertView, "alpha", 0, 1);
                if (useDelayAnim)
                    animator.setStartDelay(position * 20);
                animator.start();
            }

            return convertView;
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            // The header layout is chosen from a different set of names than the row layout: spell
            // factories get their own header, while both barracks use the default header.
            if (convertView == null) {
                if ("ArmyCamp".equals(name)) {
                    convertView = View.inflate(getActivity(), R.layout.view_detail_army_section_armycamp, null);
                } else if ("Laboratory".equals(name)) {
                    convertView = View.inflate(getActivity(), R.layout.view_detail_army_section_laboratory, null);
                } else if ("SpellFactory".equals(name) || "DarkSpellFactory".equals(name)) {
                    convertView = View.inflate(getActivity(), R.layout.view_detail_army_section_spell, null);
                } else {
                    convertView = View.inflate(getActivity(), R.layout.view_detail_army_section, null);
                }
            }
            return convertView;
        }

        /**
         * The list is not notified here; onLoadFinished and onEndEvent call notifyDataSetChanged.
         */
        public void setItems(ArrayList<ArmyInfo> items) {
            this.items = items;
        }
    }

    static class ViewHolder {

        @BindView(R.id.id_image_defense)
        LevelImageView defenseImage;

        @Nullable @BindView(R.id.id_text_training_capacity)
        TextView trainingCapacity;
        @Nullable @BindView(R.id.id_text_unlocks)
        TextView unlocks;
        @Nullable @BindView(R.id.id_img_unlocks)
        ImageView unlockImg;
        @Nullable @BindView(R.id.id_text_hitpoint)
        TextView hitPoint;
        @BindView(R.id.id_text_cost)
        TextView cost;
        @Nullable @BindView(R.id.id_text_buildingtime)
        TextView buildingTime;
        @BindView(R.id.id_text_hall_level)
        TextView hallLevel;

        public ViewHolder(final View view) {
            ButterKnife.bind(this, view);
        }
    }

}
