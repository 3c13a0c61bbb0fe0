/*
 * Hosts a three-tab menu for buildings, troops and layouts, and shows the matching SubListFragment
 * in id_fragment_sub_container. The selected tab index lives in the BackgroundFragment found by
 * its tag. That lets onViewCreated restore both the selection and the list after the view is
 * rebuilt, and each click handler writes the new index back there. A click on the tab that is
 * already selected does nothing. On exit the fragment fades out while it plays the transaction's
 * animation.
 */
package com.eltevex.guide.coc.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltevex.guide.coc.Constants;
import com.eltevex.guide.coc.R;
import com.eltevex.guide.coc.util.FragmentUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainFragment extends Fragment {
    private final Logger logger = LoggerFactory.getLogger(getClass());
    public static final String TAG = "MainFragment";

    @BindView(R.id.id_btn_buildings)
    View btnBuildings;
    @BindView(R.id.id_btn_troops)
    View btnTroops;
    @BindView(R.id.id_btn_arrangement)
    View btnArrangement;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Buildings is the default list, used when no BackgroundFragment is found or its index is
        // not 0, 1 or 2; in those cases no button is marked selected here.
        String url = Constants.URL_BUILDING_LIST;
        BackgroundFragment bfragment = (BackgroundFragment) getFragmentManager().findFragmentByTag(BackgroundFragment.TAG);
        if (bfragment != null) {
            // 0: buildings, 1: troops, 2: layouts
            switch (bfragment.getSubListCategory()) {
                case 0:
                    btnBuildings.setSelected(true);
                    btnTroops.setSelected(false);
                    btnArrangement.setSelected(false);
                    break;
                case 1:
                    btnBuildings.setSelected(false);
                    btnTroops.setSelected(true);
                    btnArrangement.setSelected(false);
                    url = Constants.URL_TROOPS_LIST;
                    break;
                case 2:
                    btnBuildings.setSelected(false);
                    btnTroops.setSelected(false);
                    btnArrangement.setSelected(true);
                    url = Constants.URL_LAYOUT_LIST;
            }
        }
        // The first list replaces whatever the container holds, while later tab changes go through
        // changeSubListFragment, and the two paths pass different flags to newInstance.
        SubListFragment fragment = SubListFragment.newInstance(url, true);
        getFragmentManager().beginTransaction()
                .replace(R.id.id_fragment_sub_container, fragment)
                .commit();
    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = null;
        // On exit, the transition from nextAnim and the fadeout run together in one set with a
        // shared interpolator; nextAnim must name an animation resource, since it is loaded
        // directly.
        if (!enter) {
            AnimationSet set = new AnimationSet(true);
            anim = set;
            Animation trans = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            Animation alpha = AnimationUtils.loadAnimation(getActivity(), R.anim.fadeout);
            set.addAnimation(trans);
            set.addAnimation(alpha);
        } else {
            anim = super.onCreateAnimation(transit, enter, nextAnim);
        }
        return anim;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.id_btn_buildings)
    void onClickBuildings(View v) {
        boolean selected = v.isSelected();
        // Returning early for a selected tab keeps a repeat tap from pushing another copy of the
        // same list; the other two handlers follow the same rule.
        if (!selected) {
            v.setSelected(true);
            btnTroops.setSelected(false);
            btnArrangement.setSelected(false);
            changeSubListFragment(Constants.URL_BUILDING_LIST, 0);
        }
    }

    @OnClick(R.id.id_btn_troops)
    void onClickTroops(View v) {
        boolean selected = v.isSelected();
        if (!selected) {
            v.setSelected(true);
            btnBuildings.setSelected(false);
            btnArrangement.setSelected(false);
            changeSubListFragment(Constants.URL_TROOPS_LIST, 1);
        }
    }

    @OnClick(R.id.id_btn_arrangement)
    void onClickArrangement(View v) {
        boolean selected = v.isSelected();
        if (!selected) {
            v.setSelected(true);
            btnTroops.setSelected(false);
            btnBuildings.setSelected(false);
            changeSubListFragment(Constants.URL_LAYOUT_LIST, 2);
        }
    }


    /**
     * position uses the same mapping that onViewCreated reads back: 0 is buildings, 1 is troops
     * and 2 is layouts. Storing it in BackgroundFragment keeps the choice when this fragment's
     * view is rebuilt.
     */
    private void changeSubListFragment(String url, int position) {
        SubListFragment fragment = SubListFragment.newInstance(url, false);
        FragmentUtils.pushFragment(getFragmentManager(),
                R.id.id_fragment_sub_container,
                fragment,
                null, true, false);

        BackgroundFragment bfragment = (BackgroundFragment) getFragmentManager().findFragmentByTag(BackgroundFragment.TAG);
        if (bfragment != null) {
            bfragment.setSubListCategory(position);
        }
    }

}
