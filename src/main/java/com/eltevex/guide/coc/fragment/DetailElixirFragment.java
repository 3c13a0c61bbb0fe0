/*
 * Shows a list of level rows for one elixir unit, loaded in the background from a JSON asset path
 * built from the category and name arguments. onViewCreated sets up the header and adapter, posts
 * a BackgroundImageEvent on the bus, and starts or restarts the loader. The loader result is
 * stored in the adapter, but on a first load the list is refreshed only once
 * BackgroundImageEndEvent arrives. That event also starts the header offset animation. The
 * fragment registers on the bus in onCreateView and unregisters in onDestroyView.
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
import com.eltevex.guide.coc.model.ElixirInfo;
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

public class DetailElixirFragment extends Fragment {

	/**
	 * A fixed id lets onViewCreated tell from getLoader whether a loader already exists for this
	 * fragment.
	 */
	private static final int LOADER_ID_REQUEST_URL = 0;

	private final Logger logger = LoggerFactory.getLogger(getClass());

	@BindView(R.id.id_detail_list)
	PinnedHeaderListView detailListView;

	/**
	 * Set to false on the first non-idle scroll state and never set back, so later rows fade in
	 * without a staggered delay.
	 */
	private boolean useDelayAnim = true;
	// Set once BackgroundImageEndEvent has come; a load that finishes later refreshes the list.
	private boolean backgroundEnded;

	private UpLineImageView headerImageView;
	private View headerView;

	private String url;
	private String name;

	private DetailListAdapter adapter;

	/**
	 * The url is PATH_ASSETS, then category, then name, then ".json", joined with no separator, so
	 * with name "Goblin" it ends in category + "Goblin.json". Any separator must already be part
	 * of category.
	 */
	public static DetailElixirFragment newInstance(String category, String name) {
		DetailElixirFragment f = new DetailElixirFragment();
		Bundle args = new Bundle();
		args.putString("url", Constants.PATH_ASSETS + category + name + ".json");
		args.putString("name", name);
		f.setArguments(args);
		return f;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_detail_defense, null);

		ButterKnife.bind(this, v);

		// The header starts at offset 0, and startHeaderAnim later moves it to 1.
		headerView = inflater.inflate(R.layout.view_detail_header, null);
		headerImageView = (UpLineImageView) headerView.findViewById(R.id.id_image_upline);
		headerImageView.setOffset(0f);

		// Registering here, before onViewCreated posts BackgroundImageEvent, means this fragment
		// is already subscribed when the end event comes back.
		BusProvider.getInstance().register(this);

		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The header is added before setAdapter because ListView on older platforms rejects
		// addHeaderView after an adapter is set.
		detailListView.addHeaderView(headerView);
		adapter = new DetailListAdapter();
		detailListView.setAdapter(adapter);

		Bundle args = getArguments();
		if (null != args) {
			url = args.getString("url");
			name = args.getString("name");
			// The drawable name is formed from the unit name, so "WallBreaker" gives
			// "title_wallbreaker".
			String uri = String.format("title_%s", name.toLowerCase());
			int imageResource = getResources().getIdentifier(uri, "drawable", getActivity().getPackageName());
			headerImageView.setImageResource(imageResource);

			Bundle bundle = new Bundle();

			BusProvider.getInstance().post(new UiEvent.BackgroundImageEvent());

			// An existing loader means the view was recreated, so it is restarted. isRestart tells
			// onLoadFinished to refresh the list itself; on a first load the refresh waits for
			// onEndEvent.
			if (null == getLoaderManager().getLoader(LOADER_ID_REQUEST_URL)) {
				bundle.putBoolean("isRestart", false);
				getLoaderManager().initLoader(LOADER_ID_REQUEST_URL, bundle, loaderCallbacks);
			} else {
				bundle.putBoolean("isRestart", true);
				getLoaderManager().restartLoader(LOADER_ID_REQUEST_URL, bundle, loaderCallbacks);
			}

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
	 * These callbacks are shared by initLoader and restartLoader, and their isRestart field
	 * reflects the bundle from the most recent onCreateLoader.
	 */
	private LoaderManager.LoaderCallbacks loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResult<ArrayList<ElixirInfo>>>() {

		boolean isRestart ;
		@Override
		public Loader<ApiResult<ArrayList<ElixirInfo>>> onCreateLoader(int id, Bundle args) {

			isRestart = args.getBoolean("isRestart");

			return new AsyncLoader<ApiResult<ArrayList<ElixirInfo>>>(getActivity()) {

				@Override
				public ApiResult<ArrayList<ElixirInfo>> loadInBackground() {
					// The loader thread blocks on the request future. Interruption or a failed
					// request is logged, and null is returned to onLoadFinished.
					Future<ApiResult<ArrayList<ElixirInfo>>> future = IonHelper.requestUrl(url,
							new TypeToken<ApiResult<ArrayList<ElixirInfo>>>() {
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
		public void onLoadFinished(Loader<ApiResult<ArrayList<ElixirInfo>>> loader,
								   ApiResult<ArrayList<ElixirInfo>> result) {
			// A null result, a missing status, or a status that is not success is only logged, and
			// the adapter keeps its previous items.
			if (null == result) {
				logger.error("result null");
			} else if (null == result.getResult() || !result.getResult().isSuccess()) {
				logger.error("result : {}", result.getResult());
			} else {
				logger.debug("{}", result);
				// The list is stored without a refresh on a first load that finishes before the
				// end event, because onEndEvent will call notifyDataSetChanged later.
				adapter.setItems(result.getContent());
				if (isRestart || backgroundEnded)
					adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onLoaderReset(Loader<ApiResult<ArrayList<ElixirInfo>>> loader) {

		}
	};

	private void startHeaderAnim() {
		// Drives the header offset from 0 to 1 over 300 ms, decelerating toward the end.
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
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

	@Subscribe
	public void onEndEvent(UiEvent.BackgroundImageEndEvent e) {
		backgroundEnded = true;
		adapter.notifyDataSetChanged();
		startHeaderAnim();
	}

	/**
	 * Created once per inflated row and stored as the row's tag, so recycled rows reuse their
	 * looked-up views.
	 */
	static class ViewHolder {

		@BindView(R.id.id_image_defense)
		LevelImageView defenseImage;

		@BindView(R.id.id_text_dps1)
		TextView dps1;

		@BindView(R.id.id_text_hitpoint)
		TextView hitPoint;

		@BindView(R.id.id_text_training_cost)
		TextView trainingCost;

		@BindView(R.id.id_text_cost)
		TextView cost;

		@BindView(R.id.id_text_buildingtime)
		TextView buildingTime;

		@BindView(R.id.id_text_hall_level)
		TextView hallLevel;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	public class DetailListAdapter extends SectionedBaseAdapter {

		/**
		 * The items stay null until a successful load, and while they are null the section count
		 * is 0 so no item view is requested.
		 */
		private ArrayList<ElixirInfo> items;

		/**
		 * Starting at -1, the first pass in order animates positions 0, 1 and 2 as showCount goes
		 * to 0, 1 and 2. The count rises on every call, so a row redrawn after scrolling is
		 * usually not animated again.
		 */
		private int showCount = -1;

		public DetailListAdapter() {

		}

		@Override
		public Object getItem(int section, int position) {
			// The section index is ignored because getSectionCount always returns 1.
			return null == items ? null : items.get(position);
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
			return null == items ? 0 : items.size();
		}

		@Override
		public View getItemView(int section, int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder holder;
			if (null == view) {
				view = View.inflate(getActivity(), R.layout.view_detail_elixir_item, null);
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			ElixirInfo item = items.get(position);

			String uri = item.getImagePath();
			int imageResource = getResources()
					.getIdentifier(uri, "drawable", getActivity().getPackageName());
			// getIdentifier returns 0 for an unknown name, which falls back to the comingsoon
			// drawable.
			if (imageResource == 0)
				imageResource = R.drawable.comingsoon;
			holder.defenseImage.setImageResource(imageResource);
			holder.defenseImage.setText(item.getLevel());

			holder.dps1.setText(item.getDps1());
			holder.hitPoint.setText(item.getHitPoint());
			holder.trainingCost.setText(item.getTrainCost());
			holder.cost.setText(item.getUpgradeCost());
			holder.buildingTime.setText(item.getUpgradeTime());
			holder.hallLevel.setText(item.getHallLevel());

			// Fade in rows that have not been shown yet, staggered until the user scrolls
			if (showCount++ < position) {
				view.setAlpha(0);
				Animator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
				if (useDelayAnim) {
					// The delay is staggered by position, for example 100 ms for row 5.
					animator.setStartDelay(20 * position);
				}
				animator.start();
			}

			return view;
		}

		@Override
		public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
			View view = convertView;
			if (null == view) {
				// The header layout and its dps1 label are chosen by unit name only when a header
				// is first inflated. Goblin, WallBreaker and the shot units use the goblin section
				// layout, while Healer and all other units use the plain section layout.
				if ("Goblin".equals(name)) {
					view = View.inflate(getActivity(), R.layout.view_detail_elixir_section_goblin, null);
				} else if ("WallBreaker".equals(name)) {
					view = View.inflate(getActivity(), R.layout.view_detail_elixir_section_goblin, null);
					((TextView) view.findViewById(R.id.id_text_dps1)).setText(R.string.dps1_wallbreaker);
				} else if ("Balloon".equals(name) || "Wizard".equals(name) || "Dragon".equals(name) || "Pekka".equals(name)
						|| "Miner".equals(name) || "BabyDragon".equals(name)) {
					view = View.inflate(getActivity(), R.layout.view_detail_elixir_section_goblin, null);
					((TextView) view.findViewById(R.id.id_text_dps1)).setText(R.string.dps1_shot);
				} else if ("Healer".equals(name)) {
					view = View.inflate(getActivity(), R.layout.view_detail_elixir_section, null);
					((TextView) view.findViewById(R.id.id_text_dps1)).setText(R.string.dps1_healer);
				}else {
					view = View.inflate(getActivity(), R.layout.view_detail_elixir_section, null);
				}
			}
			return view;
		}

		/**
		 * This only replaces the list, so the caller decides when to call notifyDataSetChanged.
		 */
		public void setItems(ArrayList<ElixirInfo> items) {
			this.items = items;
		}
	}
}
