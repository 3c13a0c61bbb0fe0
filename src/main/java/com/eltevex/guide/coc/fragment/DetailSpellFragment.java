/*
 * Shows a spell's per-level stats as a one-section pinned-header list under an image header.
 * newInstance stores the asset JSON path and the spell name as arguments. onViewCreated then picks
 * the header images by name, posts a BackgroundImageEvent on the bus and starts a loader that
 * fetches the JSON through IonHelper off the main thread. onLoadFinished hands the rows to
 * DetailListAdapter, but on a first load the list is refreshed only once onEndEvent receives
 * BackgroundImageEndEvent, which also runs the header animation. The bus registration made in
 * onCreateView is released in onDestroyView.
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
import com.eltevex.guide.coc.model.SpellInfo;
import com.eltevex.guide.coc.network.IonHelper;
import com.eltevex.guide.coc.otto.BusProvider;
import com.eltevex.guide.coc.otto.UiEvent;
import com.eltevex.guide.coc.view.PinnedHeaderListView;
import com.eltevex.guide.coc.view.SectionedBaseAdapter;
import com.eltevex.guide.coc.view.UpLineImageView;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DetailSpellFragment extends Fragment {
    private final Logger logger = LoggerFactory.getLogger(getClass());

    @BindView(R.id.id_detail_list)
    PinnedHeaderListView detailListView;

    /**
     * Created in onViewCreated and used by both onLoadFinished and onEndEvent to show the rows.
     */
    private DetailListAdapter adapter;
    /**
     * Both are read from the arguments in onViewCreated; url is later read on the loader's
     * background thread, and name picks the header labels.
     */
    private String url, name;
    private static final int LOADER_ID_REQUEST_URL = 0;
    private View headerView;
    private UpLineImageView headerImageView;
    private ImageView spellImageView;
    /**
     * Until the user first scrolls, each row fades in with a delay that grows with its position;
     * the scroll listener then clears this flag, and rows built after that fade in at once.
     */
    private boolean useDelayAnim = true;
    // Set once BackgroundImageEndEvent has come; a load that finishes later refreshes the list.
    private boolean backgroundEnded;


    /**
     * Builds the asset path by plain concatenation, so category must carry its own trailing
     * separator: category "spells/" with name "Rage" gives PATH_ASSETS + "spells/Rage.json". name
     * is also stored as given, because the image lookup and the header labels depend on its exact
     * spelling.
     */
    public static DetailSpellFragment newInstance(String category, String name) {
        DetailSpellFragment fragment = new DetailSpellFragment();
        Bundle bundle = new Bundle();
        String url = Constants.PATH_ASSETS + category + name + ".json";
        bundle.putString("url", url);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_detail_resources, null);
        ButterKnife.bind(this, rootView);

        // The header is inflated here but attached to the list only in onViewCreated; its offset
        // starts at 0 so that startHeaderAnim can move it to 1.
        headerView = inflater.inflate(R.layout.view_detail_header_spell, null);
        headerImageView = (UpLineImageView) headerView.findViewById(R.id.id_image_upline);
        headerImageView.setOffset(0);
        spellImageView = (ImageView) headerView.findViewById(R.id.id_image_spell);
        // Matched by the unregister in onDestroyView, so the subscription lasts exactly as long as
        // the view.
        BusProvider.getInstance().register(this);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header goes in before setAdapter, the order that ListView requires on older Android
        // versions.
        detailListView.addHeaderView(headerView);

        adapter = new DetailListAdapter();
        detailListView.setAdapter(adapter);

        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("url");
            name = args.getString("name");
            // Drawable names are lower case, so "Rage" looks up title_rage for the header banner
            // and rage for the spell icon.
            String lcName = name.toLowerCase();
            String titleImgRes = String.format("title_%s", lcName);
            int resId = getResources().getIdentifier(titleImgRes, "drawable", getActivity().getPackageName());
            headerImageView.setImageResource(resId);
            resId = getResources().getIdentifier(lcName, "drawable", getActivity().getPackageName());
            spellImageView.setImageResource(resId);

            Bundle loaderBundle = new Bundle();
            // onEndEvent is the subscriber for BackgroundImageEndEvent, the event that lets a
            // first load show its rows.
            BusProvider.getInstance().post(new UiEvent.BackgroundImageEvent());

            // If a loader with this id already exists, it is restarted and flagged, so
            // onLoadFinished notifies the adapter itself. On a first load that notify waits for
            // onEndEvent.
            Loader<ApiResult<ArrayList<SpellInfo>>> loader = getLoaderManager()
                    .getLoader(LOADER_ID_REQUEST_URL);
            if (loader == null) {
                loaderBundle.putBoolean("isRestart", false);
                getLoaderManager().initLoader(LOADER_ID_REQUEST_URL, loaderBundle, loaderCallbacks);
            } else {
                loaderBundle.putBoolean("isRestart", true);
                getLoaderManager().restartLoader(LOADER_ID_REQUEST_URL, loaderBundle, loaderCallbacks);
            }

            detailListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Any state other than idle, whether touch scrolling or a fling, turns off the
                    // delayed fade for every row built from then on.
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
     * Moves the header image offset from 0 to 1 over 300 ms, slowing toward the end, and passes
     * the animated value to setOffset on each frame.
     */
    private void startHeaderAnim() {
        ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float offset = (Float) animation.getAnimatedValue();
                headerImageView.setOffset(offset);
            }
        });
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(300);
        anim.start();
    }

    /**
     * isRestart is read from the loader bundle in onCreateLoader. That runs for initLoader only
     * when no loader exists, and for every restartLoader, so the flag reflects the most recent
     * start.
     */
    private LoaderManager.LoaderCallbacks loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResult<ArrayList<SpellInfo>>>() {
        boolean isRestart = false;

        @Override
        public Loader<ApiResult<ArrayList<SpellInfo>>> onCreateLoader(int id, Bundle args) {
            isRestart = args.getBoolean("isRestart");
            return new AsyncLoader<ApiResult<ArrayList<SpellInfo>>>(getActivity()) {
                @Override
                public ApiResult<ArrayList<SpellInfo>> loadInBackground() {
                    // Runs on the loader's background thread, so blocking on future.get() does not
                    // stall the UI; an interrupt or a failed request is logged and becomes a null
                    // result.
                    Future<ApiResult<ArrayList<SpellInfo>>> future = IonHelper.requestUrl(url, new TypeToken<ApiResult<ArrayList<SpellInfo>>>() {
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
        public void onLoadFinished(Loader<ApiResult<ArrayList<SpellInfo>>> loader, ApiResult<ArrayList<SpellInfo>> result) {
            // Three outcomes end without touching the list: a null result from loadInBackground, a
            // missing status object, and a status that does not report success.
            if (result == null) {
                logger.error("result null");
                return;
            }

            if (result.getResult() == null || !result.getResult().isSuccess()) {
                logger.error("result : {}", result.getResult());
                return;
            }

            logger.debug("{}", result);
            // The items are replaced, not merged, and the list redraws only when
            // notifyDataSetChanged runs, either here or in onEndEvent.
            adapter.setItems(result.getContent());
            // On a first load, rows appear only once onEndEvent has come.
            if (isRestart || backgroundEnded) adapter.notifyDataSetChanged();
        }

        @Override
        public void onLoaderReset(Loader<ApiResult<ArrayList<SpellInfo>>> loader) {

        }
    };

    /**
     * Serves the spell rows as a single section. The section arguments are ignored and positions
     * index straight into items, which stays null, with a count of 0, until setItems is called.
     */
    public class DetailListAdapter extends SectionedBaseAdapter {
        private ArrayList<SpellInfo> items;
        /**
         * Starts at -1 and counts getItemView calls; the count decides which rows fade in.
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
            return items == null ? 0 : items.size();
        }

        @Override
        public View getItemView(int section, int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;
            // A new row view gets a ViewHolder stored as its tag and recycled views reuse it, so
            // the view lookups run once per row view.
            if (view == null) {
                view = View.inflate(getActivity(), R.layout.view_detail_spell_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            SpellInfo info = items.get(position);
            holder.level.setText(info.getLevel());
            holder.dps1.setText(info.getDps1());
            holder.productionCost.setText(info.getCost());
            holder.upgradeCost.setText(info.getUpgradeCost());
            holder.hallLevel.setText(info.getHallLevel());
            holder.buildingTime.setText(info.getUpgradeTime());
            // The second value column is hidden when dps2 is null or empty and shown again
            // otherwise, which also resets a recycled row that had hidden it.
            if (!TextUtils.isEmpty(info.getDps2())) {
                holder.dps2.setText(info.getDps2());
                holder.dps2.setVisibility(View.VISIBLE);
            } else {
                holder.dps2.setVisibility(View.GONE);
            }
            // showCount is compared before it is incremented and grows on every call, so a row
            // fades in only when fewer calls than its position plus one came before it. The first
            // pass over rows 0, 1 and 2 animates each one (-1<0, 0<1, 1<2), while redrawing row 0
            // after eight calls (7<0) does not.
            if (showCount++ < position) {
                view.setAlpha(0);
                Animator anim = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
                // With the delay on, row 5 starts fading after 100 ms, so the first rows appear
                // one after another.
                if (useDelayAnim)
                    anim.setStartDelay(position * 20);
                anim.start();
            }
            return view;
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            View view = convertView;
            // Labels are set only when a header view is inflated, so a recycled header keeps its
            // labels; names with no branch here keep the layout's own column titles.
            if (view == null) {
                view = View.inflate(getActivity(), R.layout.view_detail_spell_section, null);
                if ("Healing".equals(name)) {
                    TextView header = (TextView) view.findViewById(R.id.id_text_dps1);
                    header.setText(R.string.dps1_total_heal);
                    header = (TextView) view.findViewById(R.id.id_text_dps2);
                    header.setText(R.string.dps2_heal);
                } else if ("Rage".equals(name)) {
                    TextView header = (TextView) view.findViewById(R.id.id_text_dps1);
                    header.setText(R.string.damage_increase);
                    header = (TextView) view.findViewById(R.id.id_text_dps2);
                    header.setText(R.string.speed_increase);
                } else if ("Jump".equals(name) || "Freeze".equals(name)) {
                    TextView header = (TextView) view.findViewById(R.id.id_text_dps1);
                    header.setText(R.string.dps1_spell_duration);
                    header = (TextView) view.findViewById(R.id.id_text_dps2);
                    header.setVisibility(View.GONE);
                } else if ("CloneSpell".equals(name)) {
                    TextView header = (TextView) view.findViewById(R.id.id_text_dps1);
                    header.setText(R.string.dps1_clone);
                    header = (TextView) view.findViewById(R.id.id_text_dps2);
                    header.setVisibility(View.GONE);
                }

            }
            return view;

        }

        public void setItems(ArrayList<SpellInfo> items) {
            this.items = items;
        }
    }

    /**
     * Binds the seven row TextViews by id when it is constructed; dps2 is optional, so a layout
     * without id_text_dps2 leaves that field null.
     */
    static class ViewHolder {
        @BindView(R.id.id_text_level)
        TextView level;
        @BindView(R.id.id_text_dps1)
        TextView dps1;
        @Nullable
        @BindView(R.id.id_text_dps2)
        TextView dps2;
        @BindView(R.id.id_text_production)
        TextView productionCost;
        @BindView(R.id.id_text_cost)
        TextView upgradeCost;
        @BindView(R.id.id_text_buildingtime)
        TextView buildingTime;
        @BindView(R.id.id_text_hall_level)
        TextView hallLevel;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView, so the bus stops delivering onEndEvent once the
        // view is gone.
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onEndEvent(UiEvent.BackgroundImageEndEvent e) {
        backgroundEnded = true;
        // If the load has not finished yet, this refresh draws zero rows, because items is still
        // null.
        adapter.notifyDataSetChanged();
        startHeaderAnim();
    }
}
