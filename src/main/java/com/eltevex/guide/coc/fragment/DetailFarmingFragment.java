/*
 * Shows one detail screen from a name argument. The title and layout pictures are looked up as
 * drawables named after the lower-cased name, both start hidden, and the screen asks the
 * background to move. When the bus reports that the move has ended, the title line sweeps in over
 * 300 ms and the layout picture fades in.
 */
package com.eltevex.guide.coc.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.eltevex.guide.coc.R;
import com.eltevex.guide.coc.otto.BusProvider;
import com.eltevex.guide.coc.otto.UiEvent;
import com.eltevex.guide.coc.view.UpLineImageView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.squareup.otto.Subscribe;

/**
 * Shows one base layout (Farming or ClanWar) under its title. As on the other detail screens, the
 * title line and the picture come in once the background has moved.
 */
public class DetailFarmingFragment extends Fragment {
    private String name;
    private UpLineImageView headerImageView;
    private ImageView layoutImageView;

    public static DetailFarmingFragment newInstance(String category, String name) {
        DetailFarmingFragment detailFragment = new DetailFarmingFragment();
        Bundle args = new Bundle();
        args.putString("category", category);
        // Kept in the arguments so the name survives recreation of the fragment, when this factory
        // is not called again.
        args.putString("name", name);
        detailFragment.setArguments(args);
        return detailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_farming, null);
        headerImageView = (UpLineImageView) view.findViewById(R.id.id_image_upline);
        layoutImageView = (ImageView) view.findViewById(R.id.id_image_layout);
        // Both pictures start hidden, with a zero offset and zero alpha, so nothing shows before
        // the end event.
        headerImageView.setOffset(0.0f);
        layoutImageView.setAlpha(0.0f);
        // Registered before onViewCreated posts its request, so the background's end event cannot
        // arrive while this fragment is still unregistered.
        BusProvider.getInstance().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        name = getArguments().getString("name");
        String packageName = getActivity().getPackageName();
        // For example, the name "Farming" gives the drawables title_farming and farming.
        String lowerName = name.toLowerCase();

        // getIdentifier returns 0 when no such drawable exists; the title has no fallback, unlike
        // the layout picture below.
        headerImageView.setImageResource(getResources().getIdentifier("title_" + lowerName, "drawable", packageName));
        int id = getResources().getIdentifier(lowerName, "drawable", packageName);
        // A layout name with no drawable shows the comingsoon picture instead.
        layoutImageView.setImageResource(id == 0 ? R.drawable.comingsoon : id);

        // Starts the background move; this screen's animations begin only when the matching end
        // event comes back.
        BusProvider.getInstance().post(new UiEvent.BackgroundImageEvent());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onEndEvent(UiEvent.BackgroundImageEndEvent event) {
        // Sweeps the title line's offset from 0 to 1 in 300 ms, slowing toward the end.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                headerImageView.setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(300);
        animator.start();
        // The fade uses the animator's default duration, because none is set here.
        ObjectAnimator.ofFloat(layoutImageView, "alpha", 0.0f, 1.0f).start();
    }
}
