/*
 * Shows one hero's detail page: a list with a hero-specific header, a section of per-level base
 * stats ending in an ability title row, and, when the hero has abilities, a section of ability
 * rows. newInstance stores an asset path and a hero name. onCreateView picks the header from the
 * name and registers on the event bus. onViewCreated attaches the adapter, posts
 * BackgroundImageEvent and starts the loader that fetches the JSON. The loaded HeroInfo goes into
 * DetailListAdapter, but the list refreshes only on a loader restart or once
 * BackgroundImageEndEvent has come, which also starts the header animation.
 */
package com.eltevex.guide.coc.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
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
import com.eltevex.guide.coc.model.HeroInfo;
import com.eltevex.guide.coc.network.IonHelper;
import com.eltevex.guide.coc.otto.BusProvider;
import com.eltevex.guide.coc.otto.UiEvent;
import com.eltevex.guide.coc.view.PinnedHeaderListView;
import com.eltevex.guide.coc.view.SectionedBaseAdapter;
import com.eltevex.guide.coc.view.UpLineImageView;

import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DetailHeroFragment extends Fragment {

    /**
     * This is the single loader id; onViewCreated tells a first load from a reload by checking
     * whether a loader with this id already exists.
     */
    private static final int LOADER_ID_REQUEST_URL = 0;

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Asset path of the hero JSON, built by newInstance and read by loadInBackground.
     */
    private String url;

    /**
     * Hero name. Exactly "BarbarianKing" picks the barbarian king header and the ironfist title
     * image; any other value, null included, picks the archer queen header and the royalcloak
     * image.
     */
    private String name;

    /**
     * True until the user first starts a scroll; while true, row fade-ins are staggered by
     * position.
     */
    private boolean useDelayAnim = true;
    // Set once BackgroundImageEndEvent has come; a load that finishes later refreshes the list.
    private boolean backgroundEnded;

    @BindView(R.id.id_detail_list)
    PinnedHeaderListView detailListView;

    private DetailListAdapter adapter;

    private View headerView;

    /**
     * Image inside the header whose offset starts at 0 and is animated to 1 by startHeaderAnim.
     */
    private UpLineImageView headerImageView;


    /**
     * No separator is added between the parts, so for example category "heroes/" with name
     * "BarbarianKing" yields PATH_ASSETS + "heroes/BarbarianKing.json".
     */
    public static DetailHeroFragment newInstance(String category, String name) {
        DetailHeroFragment f = new DetailHeroFragment();
        Bundle args = new Bundle();
        args.putString("url", Constants.PATH_ASSETS + category + name + ".json");
        args.putString("name", name);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, null);
        ButterKnife.bind(this, view);
        Bundle args = getArguments();
        // Without arguments no view is returned, so the framework skips onViewCreated and the
        // fragment is not registered on the bus.
        if (args == null) {
            view = null;
        } else {
            url = args.getString("url");
            name = args.getString("name");
            int resId = 0;
            if ("BarbarianKing".equals(name)) {
                resId = R.layout.view_detail_header_barbarian_king;
            } else {
                resId = R.layout.view_detail_header_archer_queen;
            }
            headerView = inflater.inflate(resId, null);
            headerImageView = (UpLineImageView) headerView.findViewById(R.id.id_image_upline);
            // Offset 0 is the start state; the header stays there until onEndEvent animates it.
            headerImageView.setOffset(0);
            // This is paired with the unregister in onDestroyView, so onEndEvent reaches the
            // adapter only while this view exists.
            BusProvider.getInstance().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        detailListView.addHeaderView(headerView);
        adapter = new DetailListAdapter();
        detailListView.setAdapter(adapter);
        Bundle bundle = new Bundle();
        BusProvider.getInstance().post(new UiEvent.BackgroundImageEvent());
        // With no existing loader this is a first load, and its result waits for onEndEvent before
        // the list refreshes. An existing loader means the view was recreated; it is restarted
        // with isRestart true, so its result refreshes the list at once.
        if (getLoaderManager().getLoader(LOADER_ID_REQUEST_URL) == null) {
            bundle.putBoolean("isRestart", false);
            getLoaderManager().initLoader(LOADER_ID_REQUEST_URL, bundle, loaderCallbacks);
        } else {
            bundle.putBoolean("isRestart", true);
            getLoaderManager().restartLoader(LOADER_ID_REQUEST_URL, bundle, loaderCallbacks);
        }

        detailListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any drag or fling turns off the staggered delay for all later fade-ins, and
                // nothing turns it back on.
                if (scrollState != SCROLL_STATE_IDLE) {
                    useDelayAnim = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * start anim for list header barbarian king or archer queen
     */
    private void startHeaderAnim() {
        // Animates the header image offset from 0 to 1 over 300 ms, quickly at first and slowing
        // at the end.
        ValueAnimator animator = ValueAnimator.ofFloat(0,1);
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
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Refreshes the list, which shows the bound data and starts row fade-ins, then animates the
     * header. On a first load the data is not shown before this event.
     */
    @Subscribe
    public void onEndEvent(UiEvent.BackgroundImageEndEvent event) {
        backgroundEnded = true;
        adapter.notifyDataSetChanged();
        startHeaderAnim();
    }

    private LoaderManager.LoaderCallbacks loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResult<HeroInfo>>() {

        // Read in onLoadFinished to decide whether the list is refreshed right away.
        boolean isRestart;

        @Override
        public Loader<ApiResult<HeroInfo>> onCreateLoader(int id, final Bundle args) {
            // onViewCreated calls initLoader only when no loader exists and restartLoader
            // otherwise, so this runs on every view creation and isRestart follows the latest
            // call.
            isRestart = args.getBoolean("isRestart");
            return new AsyncLoader<ApiResult<HeroInfo>>(getActivity()) {
                @Override
                public ApiResult<HeroInfo> loadInBackground() {
                    // future.get() blocks the calling thread until the request finishes. An
                    // interrupt or a failed request is logged and yields null, which
                    // onLoadFinished reports as "result null".
                    Future<ApiResult<HeroInfo>> future = IonHelper.requestUrl(url, new TypeToken<ApiResult<HeroInfo>>() {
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
        public void onLoadFinished(Loader<ApiResult<HeroInfo>> loader, ApiResult<HeroInfo> data) {
            if (data == null) {
                logger.error("result null");
            } else {
                // A missing result status, or one that is not a success, is logged and leaves the
                // adapter unchanged.
                if (data.getResult() == null || !data.getResult().isSuccess()) {
                    logger.error("result : {}", data.getResult());
                } else {
                    logger.debug("{}", data);
                    adapter.setItems(data.getContent());
                    // On a restart, or once onEndEvent has come, the list is refreshed right away.
                    // Otherwise the refresh is left to onEndEvent.
                    if (isRestart || backgroundEnded) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResult<HeroInfo>> loader) {

        }
    };

    /**
     * Holds the seven TextViews of an ability row; the constructor binds them from the row view,
     * and getItemView stores the holder as the row's tag for reuse.
     */
    static class AbilityViewHolder {
        @BindView(R.id.id_text_ability_level)
        TextView abilityLevel;
        @BindView(R.id.id_text_hero_level)
        TextView heroLevel;
        @BindView(R.id.id_text_damage_increase)
        TextView damageIncrease;
        @BindView(R.id.id_text_health_recovery)
        TextView healthRecovery;
        @BindView(R.id.id_text_speed_increase)
        TextView speedIncrease;
        @BindView(R.id.id_text_summoned_units)
        TextView summonedUnits;
        @BindView(R.id.id_text_ability_time)
        TextView abilityTime;

        public AbilityViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the eight stat TextViews of a base-level row, bound the same way and stored as the
     * row's tag.
     */
    static class BaseViewHolder {
        @BindView(R.id.id_text_level)
        TextView level;
        @BindView(R.id.id_text_dps1)
        TextView dps1;
        @BindView(R.id.id_text_dps2)
        TextView dps2;
        @BindView(R.id.id_text_hitpoint)
        TextView hitPoint;
        @BindView(R.id.id_text_healing_time)
        TextView healingTime;
        @BindView(R.id.id_text_cost)
        TextView cost;
        @BindView(R.id.id_text_buildingtime)
        TextView buildingTime;
        @BindView(R.id.id_text_hall_level)
        TextView hallLevel;


        public BaseViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Section 0 holds one row per base level plus a trailing ability title row. Section 1 holds
     * one row per ability and exists only when the ability list is non-empty. Until setItems is
     * called there is one section with no rows.
     */
    public class DetailListAdapter extends SectionedBaseAdapter {

        private HeroInfo info;

        /**
         * Counts getItemView calls, starting one below the first position; getItemView compares it
         * with each row's position to decide which rows fade in.
         */
        private int showCount = -1;

        @Override
        public Object getItem(int section, int position) {
            // The ability title row that ends section 0 has no item.
            return info == null ? null : (section == 0
                    ? (position < info.getBases().size() ? info.getBases().get(position) : null)
                    : info.getAbilities().get(position));
        }

        @Override
        public long getItemId(int section, int position) {
            // For example, section 1 at position 3 gives id 13.
            return section * 10 + position;
        }

        @Override
        public int getSectionCount() {
            // With an empty ability list there is one section, yet section 0 still counts the
            // ability title row.
            return info == null || info.getAbilities().size() <= 0 ? 1 : 2;
        }

        @Override
        public int getCountForSection(int section) {
            // For example, 10 base levels and 5 abilities give 11 rows in section 0, the 11th
            // being the title row, and 5 rows in section 1.
            return info == null ? 0 : (section == 0 ? info.getBases().size() + 1 : info.getAbilities().size());
        }

        @Override
        public View getItemView(int section, int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (section == 0) {
                // Positions below the base count are stat rows; the one position equal to it is
                // the ability title row.
                if (position < info.getBases().size()) {
                    BaseViewHolder holder;
                    if (view == null) {
                        view = View.inflate(getActivity(), R.layout.view_detail_hero_item_base, null);
                        holder = new BaseViewHolder(view);
                        view.setTag(holder);
                    } else {
                        // A recycled view is reused only when its tag is a BaseViewHolder; any
                        // other view passed in is replaced by a freshly inflated base row.
                        Object tag = view.getTag();
                        if (tag instanceof BaseViewHolder) {
                            holder = (BaseViewHolder) tag;
                        } else {
                            view = View.inflate(getActivity(), R.layout.view_detail_hero_item_base, null);
                            holder = new BaseViewHolder(view);
                            view.setTag(holder);
                        }
                    }
                    HeroInfo.Base base = info.getBases().get(position);
                    holder.level.setText(base.getLevel());
                    holder.dps1.setText(base.getDps1());
                    holder.dps2.setText(base.getDps2());
                    holder.hitPoint.setText(base.getHitPoint());
                    holder.healingTime.setText(base.getRegenerationTime());
                    holder.cost.setText(base.getCost());
                    holder.buildingTime.setText(base.getUpgradeTime());
                    holder.hallLevel.setText(base.getHallLevel());
                } else {
                    // The title row is inflated on every call and gets no holder tag, so the tag
                    // checks in the other branches never reuse it.
                    view = View.inflate(getActivity(), R.layout.view_detail_hero_title_ability, null);
                    UpLineImageView imageView = (UpLineImageView) view.findViewById(R.id.id_image_upline);
                    // Offset 1 is the end value of the header animation, so the title image
                    // appears at once in that end state.
                    imageView.setOffset(1f);
                    int imageResId = 0;
                    String identifier;
                    if ("BarbarianKing".equals(name)) {
                        identifier = "title_ironfist";
                    } else {
                        identifier = "title_royalcloak";
                    }
                    // The drawable is looked up by name at run time in this app's package.
                    imageResId = getResources().getIdentifier(identifier, "drawable", getActivity().getPackageName());
                    imageView.setImageResource(imageResId);
                }
            } else {
                AbilityViewHolder holder;
                if (view == null) {
                    view = View.inflate(getActivity(), R.layout.view_detail_hero_item_ability, null);
                    holder = new AbilityViewHolder(view);
                    view.setTag(holder);
                } else {
                    Object tag = view.getTag();
                    // Same reuse rule as the base rows, with AbilityViewHolder as the required
                    // tag.
                    if (tag instanceof AbilityViewHolder) {
                        holder = (AbilityViewHolder) tag;
                    } else {
                        view = View.inflate(getActivity(), R.layout.view_detail_hero_item_ability, null);
                        holder = new AbilityViewHolder(view);
                        view.setTag(holder);
                    }
                }
                HeroInfo.Ability ability = info.getAbilities().get(position);
                holder.abilityLevel.setText(ability.getAbilityLevel());
                holder.heroLevel.setText(ability.getHeroLevel());
                holder.damageIncrease.setText(ability.getDamageIncrease());
                holder.healthRecovery.setText(ability.getHealthRecovery());
                holder.speedIncrease.setText(ability.getSpeedIncrease());
                holder.summonedUnits.setText(ability.getSummonedUnits());
                holder.abilityTime.setText(ability.getAbilityTime());
            }

            // fade in rows the first time they are shown
            if (showCount++ < position) {
                view.setAlpha(0);
                Animator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                if (useDelayAnim) {
                    // For example, position 5 starts 100 ms late, which gives a top-to-bottom
                    // cascade until the user scrolls.
                    animator.setStartDelay(position * 20);
                }
                animator.start();
            }

            return view;
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            View view = convertView;
            if (section == 0) {
                // The tag holds the section number set below, so a recycled header is kept only if
                // it was made for the same section.
                if (view == null || section != (Integer) view.getTag()) {
                    view = View.inflate(getActivity(), R.layout.view_detail_hero_section_base, null);
                }
            } else {
                if (view == null || section != (Integer) view.getTag()) {
                    view = View.inflate(getActivity(), R.layout.view_detail_hero_section_ability, null);
                }
            }
            view.setTag(section);
            return view;
        }

        /**
         * Replaces the data without refreshing; the caller decides when to call
         * notifyDataSetChanged.
         */
        public void setItems(HeroInfo info) {
            this.info = info;
        }
    }
}
