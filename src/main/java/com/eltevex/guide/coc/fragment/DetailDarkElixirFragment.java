/*
 * Builds the detail screen from a JSON asset whose path and entry name come from the fragment
 * arguments. onViewCreated attaches a header, sets the adapter, picks a title image, posts the
 * event that starts the background animation and starts or restarts the loader. The loader fetches
 * and parses the file on a background thread and passes the content to the adapter. The adapter
 * picks row and header layouts by entry name and fades each row in the first time its index is
 * reached.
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
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.squareup.otto.Subscribe;
import com.eltevex.guide.coc.Constants;
import com.eltevex.guide.coc.R;
import com.eltevex.guide.coc.handler.AsyncLoader;
import com.eltevex.guide.coc.model.ApiResult;
import com.eltevex.guide.coc.model.DarkElixirInfo;
import com.eltevex.guide.coc.network.IonHelper;
import com.eltevex.guide.coc.otto.BusProvider;
import com.eltevex.guide.coc.otto.UiEvent;
import com.eltevex.guide.coc.view.LevelImageView;
import com.eltevex.guide.coc.view.PinnedHeaderListView;
import com.eltevex.guide.coc.view.SectionedBaseAdapter;
import com.eltevex.guide.coc.view.UpLineImageView;

import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Detail screen for one dark elixir entry: a pinned-header list with base levels in section 0 and,
 * when the data has any, sub entries in section 1. The JSON load and the header background
 * animation run side by side; on a first load the list is refreshed only once that animation's
 * end event has arrived.
 */
public class DetailDarkElixirFragment extends Fragment {

    /**
     * The single loader id, used both to check for a surviving loader and to start or restart it.
     */
    private final static int LOADER_ID_REQUEST_URL = 0;

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @BindView(R.id.id_detail_list) PinnedHeaderListView detailListView;

    /**
     * Created in onViewCreated before the loader starts, so onLoadFinished finds it set;
     * onEndEvent refreshes it as well.
     */
    private DetailListAdapter adapter;

    private String url;
    private String name;
    /**
     * Title image in the list header; its offset runs from 0 to 1 in startHeaderAnim.
     */
    private UpLineImageView headerImageView;

    /**
     * Extra list header, inflated in onCreateView and added to the list in onViewCreated; it holds
     * headerImageView.
     */
    private View headerView;

    /**
     * Stays true until the user first scrolls; while it is true, row fades are staggered by index,
     * and afterwards they start at once.
     */
    private boolean useDelayAnim = true;
    // Set once BackgroundImageEndEvent has come; a load that finishes later refreshes the list.
    private boolean backgroundEnded;

    /**
     * Stores the asset path and the entry name as arguments so they survive re-creation; the name
     * later selects title images and the row and header layouts.
     */
    public static DetailDarkElixirFragment newInstance(String category, String name) {
        DetailDarkElixirFragment f = new DetailDarkElixirFragment();

        Bundle args = new Bundle();
        // Plain concatenation with no separator added between the parts; for example, name "Golem"
        // gives a path ending in "Golem.json".
        args.putString("url", Constants.PATH_ASSETS + category + name + ".json");
        args.putString("name", name);
        f.setArguments(args);

        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_defense, null);
        // Fills detailListView; this has to happen before onViewCreated, which uses that field.
        ButterKnife.bind(this, view);

        headerView = inflater.inflate(R.layout.view_detail_header, null);
        headerImageView = (UpLineImageView) headerView.findViewById(R.id.id_image_upline);
        // Offset 0 is the start value of startHeaderAnim, which takes it to 1 after the background
        // animation ends.
        headerImageView.setOffset(0);

        // Registered before onViewCreated posts BackgroundImageEvent, so the matching end event
        // can reach onEndEvent.
        BusProvider.getInstance().register(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Added before setAdapter, the order ListView expects for header views.
        detailListView.addHeaderView(headerView);

        adapter = new DetailListAdapter();
        detailListView.setAdapter(adapter);

        Bundle bundle = getArguments();
        // Without arguments nothing is loaded, and the list keeps a single empty section.
        if(bundle != null) {
            this.url = bundle.getString("url");
            this.name = bundle.getString("name");

            // The resource name is "title_" plus the lower-cased entry name; for example,
            // "LavaHound" gives "title_lavahound". getIdentifier returns 0 when no such drawable
            // exists.
            String titleImgRes = String.format("title_%s", name.toLowerCase());
            int resId = getResources().getIdentifier(titleImgRes, "drawable", getActivity().getPackageName());
            headerImageView.setImageResource(resId);

            Bundle args = new Bundle();

            //그라디언트 background 애니메이션 끝나면 msg로 처리한다.
            BusProvider.getInstance().post(new UiEvent.BackgroundImageEvent());

            // A loader left from an earlier view is restarted with isRestart true, so its result
            // refreshes the list at once. On a first load the refresh waits for onEndEvent.
            if(getLoaderManager().getLoader(LOADER_ID_REQUEST_URL) == null) {
                args.putBoolean("isRestart", false);
                getLoaderManager().initLoader(LOADER_ID_REQUEST_URL, args, loaderCallbacks);
            } else {
                args.putBoolean("isRestart", true);
                getLoaderManager().restartLoader(LOADER_ID_REQUEST_URL, args, loaderCallbacks);
            }

            detailListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Any state other than idle turns off the stagger for good, so rows reached by
                    // scrolling fade in with no delay.
                    if(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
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
     * Moves the header image offset from 0 to 1 over 300 ms on a decelerating curve; only
     * onEndEvent starts it.
     */
    private void startHeaderAnim() {
        ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float)animation.getAnimatedValue();
                headerImageView.setOffset(value);
            }
        });
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(300);
        anim.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onCreateView, so no end event reaches a fragment whose
        // view is gone.
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Posted when the background animation ends. On a first load rows appear only after that
     * animation: here, or in onLoadFinished if the load ends later.
     */
    @Subscribe
    public void onEndEvent(UiEvent.BackgroundImageEndEvent event) {
        // The flag lets a later onLoadFinished refresh the list by itself; the refresh here covers
        // a load that ended earlier and only stored its items.
        backgroundEnded = true;
        adapter.notifyDataSetChanged();

        startHeaderAnim();
    }

    /**
     * One callback object serves both initLoader and restartLoader; its isRestart field keeps the
     * flag from the latest onCreateLoader call.
     */
    private LoaderManager.LoaderCallbacks<ApiResult<DarkElixirInfo>> loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResult<DarkElixirInfo>>() {

        boolean isRestart;

        @Override
        public Loader<ApiResult<DarkElixirInfo>> onCreateLoader(int id, Bundle args) {
            // Read from the args given to initLoader or restartLoader; when initLoader reuses an
            // existing loader, this method is not called and the earlier flag stays.
            isRestart = args.getBoolean("isRestart");

            return new AsyncLoader<ApiResult<DarkElixirInfo>>(getActivity()) {
                @Override
                public ApiResult<DarkElixirInfo> loadInBackground() {
                    // Blocks this background thread on the Ion future; the type token tells Gson
                    // to build an ApiResult of DarkElixirInfo.
                    Future<ApiResult<DarkElixirInfo>> future = IonHelper.requestUrl(url, new TypeToken<ApiResult<DarkElixirInfo>>() {}, null);
                    try {
                        return future.get();
                    } catch (InterruptedException e) {
                        logger.error(null, e);
                    } catch (ExecutionException e) {
                        logger.error(null, e);
                    }
                    // Null stands for an interrupted or failed request; onLoadFinished logs it and
                    // leaves the list unchanged.
                    return null;
                }
            };
        }

        @Override
        public void onLoadFinished(Loader<ApiResult<DarkElixirInfo>> loader, ApiResult<DarkElixirInfo> result) {
            if(result == null) {
                logger.error("result null");
            } else {
                // Content is taken only when the result block is present and reports success;
                // otherwise the block is logged and the list keeps its old items.
                if (result.getResult() != null && result.getResult().isSuccess()) {
                    logger.debug("{}", result);
                    adapter.setItems(result.getContent());
                    // Items are stored in every success case, but a first load defers the refresh
                    // until onEndEvent has run. If the load finishes while the animation is still
                    // running, the rows appear only when onEndEvent refreshes.
                    if (isRestart || backgroundEnded) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    logger.error("result : {}", result.getResult());
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResult<DarkElixirInfo>> loader) {

        }
    };

    /**
     * Section 0 lists the bases of info and section 1 its subs; until setItems receives data there
     * is one section with no rows.
     */
    public class DetailListAdapter extends SectionedBaseAdapter {

        private DarkElixirInfo info;
        /**
         * Highest row index already faded in; starting at -1 makes index 0 animate on its first
         * draw.
         */
        private int showCount = -1;

        /**
         * Does not refresh the list; the caller decides when to call notifyDataSetChanged.
         */
        public void setItems(DarkElixirInfo info) {
            this.info = info;
        }

        @Override
        public Object getItem(int section, int position) {
            // getItemView is not reached before data arrives, because every section count is 0
            // while info is null.
            if(info == null) { return null; }

            return (section == 0 ? info.getBases().get(position) : info.getSubs().get(position));
        }

        @Override
        public long getItemId(int section, int position) {
            // Packs section and position into one number; for example, section 1, position 3 gives
            // 13.
            return section * 10 + position;
        }

        @Override
        public int getSectionCount() {
            // Section 1 exists only when subs is non-empty, so an entry without subs shows no sub
            // header.
            return (info == null ? 1 : (info.getSubs().size() > 0 ? 2 : 1));
        }

        @Override
        public int getCountForSection(int section) {
            return (info == null ? 0 : (section == 0 ? info.getBases().size() : info.getSubs().size()));
        }

        @Override
        public View getItemView(int section, int position, View convertView, ViewGroup parent) {
            View view = convertView;

            if(section == 0) {
                int resId = R.layout.view_detail_elixir_item;
                // These three names get their own base row layout, matching the golem header
                // layout chosen for them in getSectionHeaderView.
                if("Golem".equals(name) || "Witch".equals(name) || "LavaHound".equals(name)) {
                    resId = R.layout.view_detail_dark_elixir_item_golem;
                }

                BaseViewHolder holder;
                if(view == null) {
                    view = View.inflate(getActivity(), resId, null);
                    holder = new BaseViewHolder(view);
                    view.setTag(holder);
                } else {
                    Object tag = view.getTag();
                    // Base and sub rows use different holders and layouts, so a recycled view is
                    // reused only when its tag is the right holder type; otherwise a new row is
                    // inflated.
                    if (tag instanceof BaseViewHolder) {
                        holder = (BaseViewHolder) tag;
                    } else {
                        view = View.inflate(getActivity(), resId, null);
                        holder = new BaseViewHolder(view);
                        view.setTag(holder);
                    }
                }

                DarkElixirInfo.Base item = info.getBases().get(position);
                String uri = item.getImagePath();
                // The drawable is looked up by the name in the item's image path; 0 means no such
                // drawable exists, and the comingsoon image is shown instead.
                int imageResource = getResources().getIdentifier(uri, "drawable", getActivity().getPackageName());
                if(imageResource == 0) {
                    imageResource = R.drawable.comingsoon;
                }
                holder.defenseImage.setImageResource(imageResource);
                holder.defenseImage.setText(item.getLevel());
                holder.dps1.setText(item.getDps1());
                holder.hitPoint.setText(item.getHitPoint());
                holder.trainingCost.setText(item.getTrainCost());
                holder.cost.setText(item.getUpgradeCost());
                holder.buildingTime.setText(item.getUpgradeTime());
                holder.hallLevel.setText(item.getHallLevel());

                // dps3 is nullable in the holder, and it is written only when the item has a
                // non-empty value.
                if(!TextUtils.isEmpty(item.getDps3())) {
                    holder.dps3.setText(item.getDps3());
                }

            } else {
                // Golem subs get their own row layout; every other name shares the plain sub
                // layout.
                int resId = R.layout.view_detail_dark_elixir_item_sub;
                if("Golem".equals(name)) {
                    resId = R.layout.view_detail_dark_elixir_item_sub_golem;
                }

                SubViewHolder holder;
                if(view == null) {
                    view = View.inflate(getActivity(), resId, null);
                    holder = new SubViewHolder(view);
                    view.setTag(holder);
                } else {
                    Object tag = view.getTag();
                    if (tag instanceof SubViewHolder) {
                        holder = (SubViewHolder) tag;
                    } else {
                        view = View.inflate(getActivity(), resId, null);
                        holder = new SubViewHolder(view);
                        view.setTag(holder);
                    }
                }

                DarkElixirInfo.Sub item = info.getSubs().get(position);
                String uri = item.getImagePath();
                int imageResource = getResources().getIdentifier(uri, "drawable", getActivity().getPackageName());
                if(imageResource == 0) {
                    imageResource = R.drawable.comingsoon;
                }
                holder.defenseImage.setImageResource(imageResource);
                holder.defenseImage.setText(item.getLevel());
                holder.dps1.setText(item.getDps1());
                holder.hitPoint.setText(item.getHitPoint());
                if(!TextUtils.isEmpty(item.getDps2())) {
                    holder.dps2.setText(item.getDps2());
                }
                if(!TextUtils.isEmpty(item.getDps3())) {
                    holder.dps3.setText(item.getDps3());
                }
                // Shifts sub positions past the bases so the fade logic below sees one running
                // index; for example, with 8 bases, sub 0 becomes 8.
                position = position + info.getBases().size();
            }

            // Fades a row only the first time its index is reached in order. As rows 0, 1 and 2
            // are drawn, showCount goes from -1 to 0, 1 and 2. Once showCount is 5, going back to
            // row 2 fails 5 < 2, so that row stays opaque. Every call increments showCount,
            // whether or not the row fades.
            if(showCount++ < position) {
                view.setAlpha(0);
                ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
                if (useDelayAnim) {
                    // Each index adds 20 ms of delay; for example, row 10 waits 200 ms, so rows on
                    // the first screen appear one after another.
                    anim.setStartDelay(position * 20);
                }
                anim.start();
            }

            return view;
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            View view = convertView;

            // The tag holds the section a header was built for; a recycled header from the other
            // section, or no recycled header, causes a fresh inflate.
            if (view == null || (Integer)view.getTag() != section) {
                if(section == 0) {
                    // Section 0 header: Valkyrie and Bowler use the goblin layout with dps1
                    // relabelled. Golem, Witch and LavaHound share the golem layout, and the last
                    // two get their own dps3 label.
                    if ("Valkyrie".equals(name) || "Bowler".equals(name)) {
                        view = View.inflate(getActivity(), R.layout.view_detail_elixir_section_goblin, null);
                        ((TextView) view.findViewById(R.id.id_text_dps1)).setText(R.string.dps1_shot);
                    } else if ("Golem".equals(name)) {
                        view = View.inflate(getActivity(), R.layout.view_detail_dark_elixir_section_golem, null);
                    } else if("Witch".equals(name)) {
                        view = View.inflate(getActivity(), R.layout.view_detail_dark_elixir_section_golem, null);
                        ((TextView) view.findViewById(R.id.id_text_dps3)).setText(R.string.dps3_witch);
                    } else if("LavaHound".equals(name)) {
                        view = View.inflate(getActivity(), R.layout.view_detail_dark_elixir_section_golem, null);
                        ((TextView) view.findViewById(R.id.id_text_dps3)).setText(R.string.dps3_lava);
                    } else {
                        view = View.inflate(getActivity(), R.layout.view_detail_elixir_section, null);
                    }
                } else {
                    // sub
                    String titleImgRes = "";

                    // Sub header: Golem has its own layout and title; Witch and LavaHound use the
                    // plain sub layout with their own title image names.
                    if("Golem".equals(name)) {
                        view = View.inflate(getActivity(), R.layout.view_detail_dark_elixir_section_sub_golem, null);
                        titleImgRes = "title_golemite";
                    } else {
                        view = View.inflate(getActivity(), R.layout.view_detail_dark_elixir_section_sub, null);
                    }

                    if("Witch".equals(name)) {
                        titleImgRes = "title_skeleton";
                    } else if("LavaHound".equals(name)) {
                        titleImgRes = "title_lavapup";
                    }


                    UpLineImageView imageView = (UpLineImageView) view.findViewById(R.id.id_image_upline);
                    // Offset 1.0 is the end value of the header animation, so sub headers show
                    // their image in full without animating.
                    imageView.setOffset(1.0f);
                    int resId = getResources().getIdentifier(titleImgRes, "drawable", getActivity().getPackageName());
                    imageView.setImageResource(resId);
                }
                // Tagging the header with its section lets the check above reuse it only for that
                // same section.
                view.setTag(section);
            }
            return view;
        }
    }

    /**
     * Holder for section 0 rows; the constructor fills it from the row view, and getItemView keeps
     * it as the view's tag.
     */
    static class BaseViewHolder {
        @BindView(R.id.id_image_defense) LevelImageView defenseImage;

        @BindView(R.id.id_text_dps1) TextView dps1;
        @BindView(R.id.id_text_hitpoint) TextView hitPoint;
        @BindView(R.id.id_text_training_cost) TextView trainingCost;
        @BindView(R.id.id_text_cost) TextView cost;

        @BindView(R.id.id_text_buildingtime) TextView buildingTime;
        @BindView(R.id.id_text_hall_level) TextView hallLevel;
        /**
         * Marked Nullable, so binding leaves the field null instead of failing when the inflated
         * row has no view with this id.
         */
        @Nullable @BindView(R.id.id_text_dps3) TextView dps3;

        public BaseViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for section 1 rows, bound and tagged the same way as BaseViewHolder; its nullable
     * dps2 and dps3 stay null when the row lacks those ids.
     */
    static class SubViewHolder {
        @BindView(R.id.id_image_defense) LevelImageView defenseImage;

        @BindView(R.id.id_text_dps1) TextView dps1;
        @BindView(R.id.id_text_hitpoint) TextView hitPoint;
        @Nullable @BindView(R.id.id_text_dps2) TextView dps2;
        @Nullable @BindView(R.id.id_text_dps3) TextView dps3;

        public SubViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
