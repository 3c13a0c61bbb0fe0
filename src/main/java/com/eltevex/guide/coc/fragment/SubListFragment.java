/*
 * Shows a pinned-section list loaded from a URL in the fragment arguments and opens a detail
 * screen for a tapped entry. newInstance stores the URL and a flag, and onViewCreated fetches the
 * response with Ion into an ApiResult that fills an ItemListAdapter. When the view is destroyed,
 * its first visible position is written to the BackgroundFragment found by tag. If the flag is
 * set, that position is read back after loading, so the list reopens where it was left.
 */
package com.eltevex.guide.coc.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.eltevex.guide.coc.Constants;
import com.eltevex.guide.coc.R;
import com.eltevex.guide.coc.adapter.ItemListAdapter;
import com.eltevex.guide.coc.model.ApiResult;
import com.eltevex.guide.coc.model.SubListModel;
import com.eltevex.guide.coc.util.FragmentUtils;
import com.eltevex.guide.coc.view.PinnedSectionListView;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SubListFragment extends Fragment {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @BindView(R.id.id_item_list)
    PinnedSectionListView itemListView;

    /**
     * url is the address fetched in onViewCreated. savePos decides whether the loaded list scrolls
     * to the position held by BackgroundFragment.
     */
    public static SubListFragment newInstance(String url, boolean savePos) {
        SubListFragment f = new SubListFragment();
        Bundle arg = new Bundle();
        arg.putString("url", url);
        arg.putBoolean("pos", savePos);

        f.setArguments(arg);
        return f;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_sublist, null);
        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {


        // Without arguments, nothing is loaded and no click listener is set.
        Bundle args = getArguments();
        if (args != null) {
            String url = args.getString("url");
            final boolean usingSavePosition = args.getBoolean("pos",false);

            // Ion.with(this) ties the request to this fragment, and the response is parsed as an
            // ApiResult wrapping a list of SubListModel.
            Ion.with(this).load(url).as(new TypeToken<ApiResult<ArrayList<SubListModel>>>() {
            }).setCallback(new FutureCallback<ApiResult<ArrayList<SubListModel>>>() {
                @Override
                public void onCompleted(Exception e, ApiResult<ArrayList<SubListModel>> result) {
                    // On a network or parse error, only the exception is logged and the list keeps
                    // no adapter.
                    if (e != null) {
                        logger.error("err ", e);
                    } else {
                        // A missing status, or one that is not successful, is logged and leaves
                        // the list as it was.
                        if (result.getResult() == null || !result.getResult().isSuccess()) {
                            logger.error("result : {}", result.getResult());
                        } else {
                            logger.debug("{}", result);

                            ArrayList<SubListModel> array = result.getContent();
                            ItemListAdapter adapter = new ItemListAdapter(getActivity());
                            adapter.setItems(array);
                            itemListView.initShadow(false);
                            itemListView.setAdapter(adapter);

                            // Restoring the position requires a BackgroundFragment registered
                            // under BackgroundFragment.TAG, because the lookup result is used
                            // directly.
                            if(usingSavePosition){
                                BackgroundFragment bgFragment = (BackgroundFragment)getFragmentManager().findFragmentByTag(BackgroundFragment.TAG);
                                itemListView.setSelection(bgFragment.getSubListPosition());

                            }
                        }
                    }
                }
            });

            // The listener is set at once, before the data arrives, and each click reads its item
            // from whatever adapter the list holds at that moment.
            itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SubListModel item = (SubListModel) itemListView.getAdapter().getItem(position);
                    // Entries of type 0 are ignored on click. Any other type opens a detail
                    // fragment chosen by category.
                    if (item.getType() != 0) {
                        String category = item.getCategory();


                        String name = item.getName();

                        Fragment f = null;

                        // Each category maps to a detail fragment built from the entry's category
                        // and name. Farming and clan war both open DetailFarmingFragment.
                        if (Constants.CATEGORY_DEFENSE.equals(category)) f = DetailDefenseFragment.newInstance(category, name);
                        else if (Constants.CATEGORY_ARMY.equals(category)) f = DetailArmyFragment.newInstance(category, name);
                        else if (Constants.CATEGORY_RESOURCES.equals(category)) f = DetailResourcesFragment.newInstance(category, name);
                        else if (Constants.CATEGORY_ETC.equals(category)) f = DetailEtcFragment.newInstance(category, name);
                        else if (Constants.CATEGORY_HERO.equals(category)) f = DetailHeroFragment.newInstance(category, name);
                        else if (Constants.CATEGORY_HERO_2.equals(category)) f = DetailHero2Fragment.newInstance(category, name);
                        else if (Constants.CATEGORY_ELIXIR_USE.equals(category)) f = DetailElixirFragment.newInstance(category, name);
                        else if (Constants.CATEGORY_DARK_ELIXIR_USE.equals(category)) f = DetailDarkElixirFragment.newInstance(category, name);
                        else if (Constants.CATEGORY_FARMING.equals(category)) f = DetailFarmingFragment.newInstance(category, name);
                        else if (Constants.CATEGORY_CLAN_WAR.equals(category)) f = DetailFarmingFragment.newInstance(category, name);
                        else if (Constants.CATEGORY_SPELL.equals(category)) f = DetailSpellFragment.newInstance(category, name);
                        else if (Constants.CATEGORY_DARK_SPELL.equals(category)) f = DetailDarkSpellFragment.newInstance(category, name);
                        else {
                            // An unknown category returns before the push, so no null fragment is
                            // handed to FragmentUtils.
                            return;
                        }

                        FragmentUtils.pushFragment(getFragmentManager(), R.id.id_fragment_container, f, null, true);
                    }

                }
            });
        }

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Only the exit transition is replaced, with a shrink-and-fade animation. Entering falls
        // back to the Fragment default.
        if (!enter) {

            return AnimationUtils.loadAnimation(getActivity(), R.anim.abc_shrink_fade_out_from_bottom);

        } else {

            return super.onCreateAnimation(transit, enter, nextAnim);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The first visible row is saved so that a later instance created with savePos can restore
        // it. Nothing is saved when no BackgroundFragment is found.
        BackgroundFragment bgFragment = (BackgroundFragment)getFragmentManager().findFragmentByTag(BackgroundFragment.TAG);
        if(bgFragment != null) {
            bgFragment.setSubListPosition(itemListView.getFirstVisiblePosition());
        }
    }
}
