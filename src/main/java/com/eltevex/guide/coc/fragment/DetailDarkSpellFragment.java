/*
 * Shows a table of dark-spell levels under a header image. newInstance stores a JSON asset path
 * and the spell name as arguments. onViewCreated reads them, sets header drawables found by name,
 * posts BackgroundImageEvent, and starts or restarts a loader that fetches the path through
 * IonHelper into a list of SpellInfo for the adapter. The fragment is on the Otto bus from
 * onCreateView until onDestroyView; when BackgroundImageEndEvent arrives, it refreshes the list
 * and animates the header offset from 0 to 1. Rows fade in as they are first shown.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class DetailDarkSpellFragment extends Fragment {
    private final Logger logger = LoggerFactory.getLogger(getClass());

    private static final int LOADER_ID_REQUEST_URL = 0;

    private String url;
    private String name;

    private DetailListAdapter adapter;
    private View headerView;
    private ImageView spellImageView;
    private UpLineImageView headerImageView;

    @BindView(R.id.id_detail_list)
    PinnedHeaderListView detailListView;

    /**
     * Rows fade in with a stagger of 20 ms per position until the user first scrolls; the scroll
     * listener then clears this for the rest of the fragment's life.
     */
    private boolean useDelayAnim = true;
    // Set once BackgroundImageEndEvent has come; a load that finishes later refreshes the list.
    private boolean backgroundEnded;

    public static DetailDarkSpellFragment newInstance(String category, String name) {
        DetailDarkSpellFragment fragment = new DetailDarkSpellFragment();

        Bundle args = new Bundle();
        // The format only concatenates, so category and name must carry their own separators; for
        // example, category "spell/" and name "Haste" give PATH_ASSETS + "spell/Haste.json".
        args.putString("url", String.format(Constants.PATH_ASSETS + "%s%s.json", category, name));
        args.putString("name", name);
        fragment.setArguments(args);

        return fragment;
    }

    public DetailDarkSpellFragment() {
        // Required empty public constructor
    }
    /**
     * Loaders 콜백
     */
    private LoaderManager.LoaderCallbacks loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResult<ArrayList<SpellInfo>>>() {
        // Shared by all three callbacks and taken from the args of the latest onCreateLoader call,
        // so it tells onLoadFinished which path started the load.
        boolean isRestart;
        @Override
        public Loader<ApiResult<ArrayList<SpellInfo>>> onCreateLoader(int id, final Bundle args) {
            // onViewCreated always puts this key, and a missing key would read as false.
            isRestart = args.getBoolean("isRestart");

            return new AsyncLoader<ApiResult<ArrayList<SpellInfo>>>(getActivity()) {
                @Override
                public ApiResult<ArrayList<SpellInfo>> loadInBackground() {
                    // The background thread blocks on the Ion future until the JSON has been
                    // fetched and parsed into the given type.
                    Future<ApiResult<ArrayList<SpellInfo>>> resultFuture = IonHelper.requestUrl(url,
                            new TypeToken<ApiResult<ArrayList<SpellInfo>>>(){}, null);
                    try {
                        return resultFuture.get();
                    } catch (InterruptedException e) {
                        logger.error(null, e);

                    } catch (ExecutionException e) {
                        logger.error(null, e);
                    }

                    // Interruption or a failed request ends here, and onLoadFinished then logs the
                    // null and leaves the list as it was.
                    return null;
                }
            };
        }

        @Override
        public void onLoadFinished(Loader<ApiResult<ArrayList<SpellInfo>>> loader, ApiResult<ArrayList<SpellInfo>> result) {
            if (result == null) {
                logger.error("result null");
                return;
            }

            // Content is shown only when the result header is present and reports success;
            // anything else is just logged.
            if (result.getResult() != null && result.getResult().isSuccess()) {
                logger.debug("{}", result);

                // On a first load the list is refreshed here only if the background animation
                // has already ended; otherwise rows appear when onEndEvent calls
                // notifyDataSetChanged. A restart refreshes immediately instead.
                adapter.setItems(result.getContent());
                if (isRestart || backgroundEnded) {
                    adapter.notifyDataSetChanged();
                }

            } else {
                logger.error("result : {}", result.getResult());
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResult<ArrayList<SpellInfo>>> loader) {
        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_detail_resources, null);
        // Binding must come before onViewCreated, which uses detailListView at once.
        ButterKnife.bind(this, rootView);

        headerView = inflater.inflate(R.layout.view_detail_header_spell, null);
        headerImageView = (UpLineImageView) headerView.findViewById(R.id.id_image_upline);
        // 처음 렌더링할 때는 안보이게...
        headerImageView.setOffset(0f);
        spellImageView = (ImageView) headerView.findViewById(R.id.id_image_spell);

        // Registering here, before onViewCreated posts BackgroundImageEvent, lets the fragment
        // receive the matching end event.
        BusProvider.getInstance().register(this);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        detailListView.addHeaderView(headerView);

        adapter = new DetailListAdapter();
        detailListView.setAdapter(adapter);

        final Bundle args = getArguments();
        // Without arguments, no images are set, nothing is loaded and no scroll listener is
        // attached, so the list stays empty.
        if (args != null) {
            url  = args.getString("url");
            name = args.getString("name");
            String lowerName = name.toLowerCase();

            // title image
            String titleImgRes = String.format("title_%s", lowerName);
            // Drawable names are built from the lower-cased spell name; for example, "Haste" looks
            // up title_haste here and haste for the spell image.
            int id = getResources().getIdentifier(titleImgRes, "drawable", getActivity().getPackageName());
            headerImageView.setImageResource(id);

            // spell image
            id = getResources().getIdentifier(lowerName, "drawable", getActivity().getPackageName());
            spellImageView.setImageResource(id);

            Bundle loaderArgs = new Bundle();
            // 백그라운드 이미지 애니메이션 시작
            BusProvider.getInstance().post(new UiEvent.BackgroundImageEvent());

            //---- 로더 생성 및 실행
            Loader loader = getLoaderManager().getLoader(LOADER_ID_REQUEST_URL);
            // A loader that already exists means the view was rebuilt while the loader lived on,
            // so it is restarted with isRestart true and its result is shown without waiting for
            // the background animation.
            if (loader == null) {
                loaderArgs.putBoolean("isRestart", false);
                getLoaderManager().initLoader(LOADER_ID_REQUEST_URL, loaderArgs, loaderCallbacks);

            } else {
                loaderArgs.putBoolean("isRestart", true);
                getLoaderManager().restartLoader(LOADER_ID_REQUEST_URL, loaderArgs, loaderCallbacks);
            }

            detailListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Touch scrolling and flinging both count, so a single gesture turns off the
                    // delays.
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
     * Kept in each row view's tag, so view lookups run only once per inflated row.
     */
    static class ViewHolder {
        @BindView(R.id.id_text_level) TextView level;
        @BindView(R.id.id_text_dps1) TextView dps1;
        @Nullable
        @BindView(R.id.id_text_dps2) TextView dps2;
        @BindView(R.id.id_text_production) TextView productionCost;
        @BindView(R.id.id_text_cost) TextView upgradeCost;
        @BindView(R.id.id_text_buildingtime) TextView buildingTime;
        @BindView(R.id.id_text_hall_level) TextView hallLevel;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public class DetailListAdapter extends SectionedBaseAdapter {

        private ArrayList<SpellInfo> items;
        /**
         * Bumped on every getItemView call; a row fades only when the count before the call is
         * below its position. From -1, the first pass fades rows 0, 1 and 2, because -1<0, 0<1 and
         * 1<2.
         */
        private int showCount = -1;

        @Override
        public Object getItem(int section, int position) {
            // The adapter has a single section, so section is ignored.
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
            if (view == null) {
                view = View.inflate(getActivity(), R.layout.view_detail_dark_spell_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            SpellInfo item = items.get(position);
            holder.level.setText(item.getLevel());
            holder.dps1.setText(item.getDps1());
            holder.productionCost.setText(item.getCost());
            holder.upgradeCost.setText(item.getUpgradeCost());
            holder.hallLevel.setText(item.getHallLevel());
            holder.buildingTime.setText(item.getUpgradeTime());
            // Only spells with a non-empty second value show it, and the row layout must hold
            // id_text_dps2 because it is used unchecked here.
            if (!TextUtils.isEmpty(item.getDps2())) {
                holder.dps2.setText(item.getDps2());
                holder.dps2.setVisibility(View.VISIBLE);
            } else {
                holder.dps2.setVisibility(View.GONE);
            }

            if (showCount++ < position) {
                // Alpha is zeroed first, so a delayed row stays hidden until its fade starts.
                view.setAlpha(0);
                Animator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
                if (useDelayAnim) {
                    // For example, row 10 starts fading after 200 ms.
                    animator.setStartDelay(position * 20);
                }
                animator.start();
            }

            return view;
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            View view = convertView;

            // Labels are set only when a header is inflated; a reused header keeps them, which
            // works because name is fixed for each fragment.
            if (view == null) {
                view = View.inflate(getActivity(), R.layout.view_detail_dark_spell_section, null);

                // Names are matched case-sensitively against the original name, not lowerName; any
                // other spell keeps the layout's default labels.
                if ("Earthquake".equals(name)) {
                    ((TextView) view.findViewById(R.id.id_text_dps1)).setText(R.string.dps1_earthquake);
                    ((TextView) view.findViewById(R.id.id_text_dps2)).setText(R.string.dps2_earthquake);
                } else if ("Haste".equals(name)) {
                    ((TextView) view.findViewById(R.id.id_text_dps1)).setText(R.string.speed_increase);
                    ((TextView) view.findViewById(R.id.id_text_dps2)).setText(R.string.dps1_spell_duration);
                } else if ("SkeletonSpell".equals(name)) {
                    ((TextView) view.findViewById(R.id.id_text_dps1)).setText(R.string.dps1_skeleton);
                    view.findViewById(R.id.id_text_dps2).setVisibility(View.GONE);
                }
            }

            return view;
        }

        /**
         * This does not notify the list; onLoadFinished and onEndEvent decide when to refresh.
         */
        public void setItems(ArrayList<SpellInfo> items) {
            this.items = items;
        }
    }

    private void startHeaderAnim() {
        // The header offset runs from 0 to 1 over 300 ms and slows towards the end.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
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

        // This undoes the registration in onCreateView, so events stop reaching a fragment whose
        // view is gone.
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onEndEvent(UiEvent.BackgroundImageEndEvent e) {
        backgroundEnded = true;
        // This shows any items loaded before the animation ended; if items are still null, the
        // list just stays empty.
        adapter.notifyDataSetChanged();
        startHeaderAnim();
    }
}
