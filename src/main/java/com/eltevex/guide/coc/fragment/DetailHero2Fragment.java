/*
 * Shows one hero's stats as a sectioned list with an image header above it. The arguments carry a
 * JSON asset url, and a loader's loadInBackground fetches it through IonHelper and passes the
 * parsed result to DetailListAdapter. The adapter builds a base-stat section and a buff section,
 * each closed by an image title row, followed by an ability section. On a first load, the redraw
 * waits for a BackgroundImageEndEvent from the Otto bus, which also starts the header image
 * animation; a restarted loader redraws at once. Rows fade in as they are first drawn, staggered
 * until the user scrolls.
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
import com.eltevex.guide.coc.model.HeroGrandWardenInfo;
import com.eltevex.guide.coc.network.IonHelper;
import com.eltevex.guide.coc.otto.BusProvider;
import com.eltevex.guide.coc.otto.UiEvent;
import com.eltevex.guide.coc.view.PinnedHeaderListView;
import com.eltevex.guide.coc.view.SectionedBaseAdapter;
import com.eltevex.guide.coc.view.UpLineImageView;

import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DetailHero2Fragment extends Fragment {
	
	/**
	 * ButterKnife.bind in onCreateView sets this field through the fragment's $$ViewBinder, which
	 * assigns it directly, so the field cannot be private.
	 */
	@BindView(R.id.id_detail_list) PinnedHeaderListView detailListView;
	
	/**
	 * headerImageView lives inside headerView; its offset starts at 0 in onCreateView and is taken
	 * to 1 by startHeaderAnim.
	 */
	private UpLineImageView headerImageView;
	private View headerView;
	
	private final Logger logger = LoggerFactory.getLogger(getClass());
	/**
	 * Both are read from the arguments in onCreateView; url is the address the loader requests.
	 */
	private String url, name;
	/**
	 * Builds the asset path from the hero name: name "Foo" gives Constants.PATH_ASSETS +
	 * Constants.CATEGORY_HERO + "Foo.json".
	 */
	public static DetailHero2Fragment newInstance(String category, String name) {
		DetailHero2Fragment f = new DetailHero2Fragment();
		Bundle args = new Bundle();
		args.putString("url", Constants.PATH_ASSETS + Constants.CATEGORY_HERO + name + ".json");
		args.putString("name", name);
		f.setArguments(args);
		return f;
	}
	
	private DetailListAdapter adapter;
	
	@Nullable 	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_detail, null);
		ButterKnife.bind(this, v);
		
		Bundle bundle = getArguments();
		// With no arguments no view is returned, so onViewCreated, which creates the adapter and
		// the loader, does not run, and the bus registration below is skipped.
		if ( bundle == null ) {
			return null;
		}
		
		url = bundle.getString("url");
		name = bundle.getString("name");
		
		headerView = inflater.inflate(R.layout.view_detail_header_grand_warden, null);
		headerImageView = (UpLineImageView) headerView.findViewById(R.id.id_image_upline);
		headerImageView.setOffset(0);
		
		// Registered here and unregistered in onDestroyView, so onEndEvent receives events only
		// while the view and its adapter exist.
		BusProvider.getInstance().register(this);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		detailListView.addHeaderView(headerView);
		
		adapter = new DetailListAdapter();
		detailListView.setAdapter(adapter);
		
		// The bundle tells onCreateLoader whether this is a first load or a reload; onLoadFinished
		// uses that to decide whether to refresh without waiting for the background event.
		Bundle bundle = new Bundle();
		// Posted before the loader starts; onEndEvent, the handler for BackgroundImageEndEvent,
		// performs the first refresh and the header animation.
		BusProvider.getInstance().post(new UiEvent.BackgroundImageEvent());
		
		// A loader the LoaderManager already holds is restarted, so it loads again with isRestart
		// true; otherwise initLoader creates it.
		if ( getLoaderManager().getLoader(LOADER_ID_REQUEST_URL) == null ) {
			bundle.putBoolean("isRestart", false);
			getLoaderManager().initLoader(LOADER_ID_REQUEST_URL, bundle, loaderCallbacks);
		} else {
			bundle.putBoolean("isRestart", true);
			getLoaderManager().restartLoader(LOADER_ID_REQUEST_URL, bundle, loaderCallbacks);
		}
		
		detailListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Touch scrolling and flinging both count, and nothing sets the flag back, so rows
				// drawn afterwards fade in without delay.
				if ( scrollState != SCROLL_STATE_IDLE ) {
					useDelayAnim = false;
				}
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
			}
		});
	}
	
	/**
	 * Drives the header image offset from 0.0 to 1.0 over 300 ms, quickly at first and then
	 * slowing; each frame passes the current fraction, such as 0.5, to setOffset.
	 */
	private void startHeaderAnim(){
		ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
		
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				Float value = (Float) valueAnimator.getAnimatedValue();
				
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
		
		BusProvider.getInstance().unregister(this);
	}
	
	@Subscribe
	public void onEndEvent(final UiEvent.BackgroundImageEndEvent e){
		backgroundEnded = true;
		adapter.notifyDataSetChanged();
		startHeaderAnim();
	}

	/**
	 * isRestart is shared by the callbacks: onCreateLoader stores it from the bundle and
	 * onLoadFinished reads it, so it reflects the most recent init or restart.
	 */
	private LoaderManager.LoaderCallbacks loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResult<HeroGrandWardenInfo>>() {
		boolean isRestart;

		@Override
		public Loader<ApiResult<HeroGrandWardenInfo>> onCreateLoader(int id, Bundle args) {
			// args is never null here, because both calls in onViewCreated pass a bundle.
			isRestart = args.getBoolean("isRestart");
			
			return new AsyncLoader<ApiResult<HeroGrandWardenInfo>>(getActivity()) {
				@Override
				public ApiResult<HeroGrandWardenInfo> loadInBackground() {
					// Blocks the loader thread until the request completes; an interrupted wait or
					// a failed request is logged and returns null, which onLoadFinished treats as
					// no data.
					Future<ApiResult<HeroGrandWardenInfo>> future = IonHelper.requestUrl(url, new TypeToken<ApiResult<HeroGrandWardenInfo>>() {}, null);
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
		public void onLoadFinished(Loader<ApiResult<HeroGrandWardenInfo>> loader, ApiResult<HeroGrandWardenInfo> result) {
			if ( result == null ) {
				logger.error("result null");
				return;
			}
			
			// A result with a missing or unsuccessful status is dropped, and any items the adapter
			// already had stay on screen.
			if ( result.getResult() == null || !result.getResult().isSuccess() ) {
				logger.error("result : {}", result.getResult());
				return;
			}
			
			logger.debug("{}", result);
			
			// setItems only swaps the data; the list changes on screen after notifyDataSetChanged,
			// called here or in onEndEvent.
			adapter.setItems(result.getContent());
			// On a first load the list is redrawn by onEndEvent, or here if that event came
			// first. A restart gets no end event from this path, so it refreshes directly.
			if ( isRestart || backgroundEnded ) {
				adapter.notifyDataSetChanged();
			}
		}
		
		@Override
		public void onLoaderReset(Loader<ApiResult<HeroGrandWardenInfo>> loader) {}
	};
	
	/**
	 * The one loader id, used both to look for an existing loader and to start or restart it.
	 */
	private final static int LOADER_ID_REQUEST_URL = 0;
	
	/**
	 * Each row holder binds its fields on construction through its own $$ViewBinder; the fields
	 * stay package-private so that binder can assign them.
	 */
	static class BaseViewHolder {
        @BindView(R.id.id_text_hall_level) TextView hallLevel;
        @BindView(R.id.id_text_level) TextView level;
        @BindView(R.id.id_text_dps1) TextView dps1;
        @BindView(R.id.id_text_dps2) TextView dps2;
        @BindView(R.id.id_text_hitpoint) TextView hitPoint;
        @BindView(R.id.id_text_healing_time) TextView healingTime;
        @BindView(R.id.id_text_cost) TextView cost;
        @BindView(R.id.id_text_buildingtime) TextView buildingTime;
        
        public BaseViewHolder(View view) {
        	ButterKnife.bind(this, view);
        }
	}
	
	static class BuffViewHolder {
        @BindView(R.id.id_text_buff_level) TextView level;
        @BindView(R.id.id_text_hp_increase) TextView hpIncrease;
        @BindView(R.id.id_text_max_hp_increase) TextView maxHpIncrease;
        
        public BuffViewHolder(View view) {
        	ButterKnife.bind(this, view);
        }
	}
	
	static class AbilityViewHolder {
        @BindView(R.id.id_text_ability_level) TextView abilityLevel;
        @BindView(R.id.id_text_hero_level) TextView heroLevel;
        @BindView(R.id.id_text_ability_time) TextView abilityTime;
        
        public AbilityViewHolder(View view) {
        	ButterKnife.bind(this, view);
        }
	}
	
	// Staggered item fade-in is used only until the user first scrolls
	private boolean useDelayAnim = true;
	// Set once BackgroundImageEndEvent has come; a load that finishes later refreshes the list.
	private boolean backgroundEnded;
	
	public class DetailListAdapter extends SectionedBaseAdapter {
		
        private HeroGrandWardenInfo info;
        /**
         * Starts at -1 and is incremented on every getItemView call; getItemView compares it with
         * the row position to decide whether the row fades in.
         */
        private int showCount = -1;

		/**
		 * Section 2 indexes abilities directly because its row count has no title row.
		 */
		@Override
		public Object getItem(int section, int position) {
			// The title row that ends sections 0 and 1 has no item.
			return (info == null) ? null : (section == 0
					? (position < info.getBases().size() ? info.getBases().get(position) : null)
					: section == 1 ? (position < info.getBuffs().size() ? info.getBuffs().get(position) : null)
					: info.getAbilities().get(position));
		}

		@Override
		public long getItemId(int section, int position) {
			// Example: section 1, position 3 gives 13.
			return section * 10 + position;
		}

		@Override
		public int getSectionCount() {
			// Starts at 1 for the base section, then adds one for a non-empty ability list and one
			// for a non-empty buff list; with no info, only the base section exists and it has
			// zero rows.
			int cnt = 1;
			if ( info != null ) {
				if ( info.getAbilities().size() > 0 ) cnt++;
				if ( info.getBuffs().size() > 0 ) cnt++;
			}
			return cnt;
		}

		@Override
		public int getCountForSection(int section) {
			// Sections 0 and 1 report one row more than their lists, for the closing title row.
			// With 5 bases, section 0 has 6 rows: positions 0 to 4 are stats and position 5 is the
			// title. Section 2 has no title row.
			return info == null ? 0 : (section == 0 ? info.getBases().size() + 1 : (section == 1 ? info
					.getBuffs().size() + 1 : info.getAbilities().size()));
		}

		@Override
		public View getItemView(int section, int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Relies on info being set; before setItems, getCountForSection returns 0, so no item
			// views are requested.
			if (section == 0) {
				if (position < info.getBases().size()) {
					
					BaseViewHolder holder = null;
					// A recycled view is reused only if it carries a BaseViewHolder. Title rows
					// carry no tag and other sections carry other holders, so those views are
					// replaced by a fresh inflate.
					if (convertView == null) {
						v = View.inflate(getActivity(), R.layout.view_detail_hero_item_base, null);
						holder = new BaseViewHolder(v);
						v.setTag(holder);
					} else {
						Object tag = convertView.getTag();
						if ( tag instanceof BaseViewHolder ) {
							holder = (BaseViewHolder)tag;
						} else {
							v = View.inflate(getActivity(), R.layout.view_detail_hero_item_base, null);
							holder = new BaseViewHolder(v);
							v.setTag(holder);
						}
					}
					
					HeroGrandWardenInfo.Base item = info.getBases().get(position);

					holder.level.setText(item.getLevel());
					holder.dps1.setText(item.getDps1());
					holder.dps2.setText(item.getDps2());
					holder.hitPoint.setText(item.getHitPoint());
					holder.healingTime.setText(item.getRegenerationTime());
					holder.cost.setText(item.getCost());
					holder.buildingTime.setText(item.getUpgradeTime());
					holder.hallLevel.setText(item.getHallLevel());
					
				} else {
					// Title rows are inflated on every call, ignoring convertView, and get no tag,
					// which is why a recycled title row never passes the holder checks. The offset
					// goes straight to 1 with no animation.
					v = View.inflate(getActivity(), R.layout.view_detail_hero_title_ability, null);
					UpLineImageView imageView = (UpLineImageView) v.findViewById(R.id.id_image_upline);
					imageView.setOffset(1);
					// The drawable is looked up by name at run time; getIdentifier returns 0 when
					// no such resource exists.
					int resId = getResources().getIdentifier("title_lifeaura","drawable", getActivity().getPackageName());
					imageView.setImageResource(resId);
				}
			}
			else if (section == 1) {
				if (position < info.getBuffs().size()) {
					BuffViewHolder holder = null;
					if (convertView == null) {
						v = View.inflate(getActivity(), R.layout.view_detail_hero_item_buff, null);
						holder = new BuffViewHolder(v);
						v.setTag(holder);
					} else {
						Object tag = convertView.getTag();
						if ( tag instanceof BuffViewHolder ) {
							holder = (BuffViewHolder)tag;
						} else {
							v = View.inflate(getActivity(), R.layout.view_detail_hero_item_buff, null);
							holder = new BuffViewHolder(v);
							v.setTag(holder);
						}
					}
					
					HeroGrandWardenInfo.Buff item = info.getBuffs().get(position);

					holder.level.setText(item.getBuffLevel());
					holder.hpIncrease.setText(item.getHpIncrease());
					holder.maxHpIncrease.setText(item.getMaxHpIncrease());
				} else {
					v = View.inflate(getActivity(), R.layout.view_detail_hero_title_ability, null);
					UpLineImageView imageView = (UpLineImageView) v.findViewById(R.id.id_image_upline);
					imageView.setOffset(1);
					int resId = getResources().getIdentifier("title_eternaltome","drawable", getActivity().getPackageName());
					imageView.setImageResource(resId);
				}
			}
			else {
				// Every section after 1 uses ability rows, with no title row, so each position
				// maps to an ability.
				AbilityViewHolder holder = null;
				if (convertView == null) {
					v = View.inflate(getActivity(), R.layout.view_detail_hero_item_ability_gw, null);
					holder = new AbilityViewHolder(v);
					v.setTag(holder);
				} else {
					Object tag = convertView.getTag();
					if ( tag instanceof AbilityViewHolder ) {
						holder = (AbilityViewHolder)tag;
					} else {
						v = View.inflate(getActivity(), R.layout.view_detail_hero_item_ability_gw, null);
						holder = new AbilityViewHolder(v);
						v.setTag(holder);
					}
				}
				
				HeroGrandWardenInfo.Ability item = info.getAbilities().get(position);

				holder.abilityLevel.setText(item.getAbilityLevel());
				holder.heroLevel.setText(item.getHeroLevel());
				holder.abilityTime.setText(item.getAbilityTime());
			}
			
			// Example: the first call has showCount -1 and position 0, so it fades in and leaves
			// showCount at 0; a call at position 1 compares 0 < 1 and fades in too. Once calls
			// outnumber positions, for instance position 2 after ten calls, rows appear without
			// fading.
			if(showCount++ < position) {
			    v.setAlpha(0.0f);
			    Animator anim = ObjectAnimator.ofFloat(v, "alpha", 0.0f, 1.0f);

			    if ( useDelayAnim ) {
			    	// With the stagger on, position 5 waits 100 ms, so rows appear one after
			    	// another.
			    	anim.setStartDelay(position * 20);
			    }
				anim.start();
			}
			return v;
		}

		@Override
		public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
			// A header view's tag holds its section number, set on every return, so a recycled
			// header is kept only for the same section; otherwise that section's layout is
			// inflated anew.
			View v = convertView;
			
			if (section == 0) {
				// The (int) cast unboxes the Integer tag set below.
				if ( v == null || section != (int)v.getTag()  )
				v = View.inflate(getActivity(), R.layout.view_detail_hero_section_base, null);
			}
			else if (section == 1) {
				if ( v == null || section != (int)v.getTag() )
				v = View.inflate(getActivity(), R.layout.view_detail_hero_section_buff, null);
			}
			else {
				if ( v == null || section != (int)v.getTag() )
				v = View.inflate(getActivity(), R.layout.view_detail_hero_section_ability_gw, null);
			}
			v.setTag(section);
			
			return v;
		}

        /**
         * Only replaces the data; the caller must call notifyDataSetChanged to redraw, and
         * showCount is not reset.
         */
        public void setItems(HeroGrandWardenInfo info) {
            this.info = info;
        }
    }
}
