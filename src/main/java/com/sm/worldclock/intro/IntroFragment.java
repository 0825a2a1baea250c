/*
 * Shows one introduction page built from an InfoModel. newInstance picks the model at the given
 * position and puts it in the fragment arguments, onCreate reads it back, and onCreateView fills a
 * message, a sub text and an image from it. ButterKnife is bound after the views are filled and
 * unbound when the view is destroyed.
 */
package com.sm.worldclock.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sm.worldclock.R;
import com.sm.worldclock.datalayers.model.InfoModel;

import java.util.List;

public class IntroFragment extends Fragment {
    private InfoModel infoModel;
    private Unbinder unbinder;
    public static Fragment newInstance(int position, List<InfoModel> listIntro) {
        IntroFragment fragment = new IntroFragment();
        Bundle bundle = new Bundle();
        // Throws IndexOutOfBoundsException when position is outside the list.
        bundle.putSerializable("intro", listIntro.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }
    /*============================================================================*
     *                       Override Method
     *============================================================================*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments survive re-creation of the fragment, so the model is restored from them.
        if (getArguments() != null)
            infoModel = (InfoModel) getArguments().getSerializable("intro");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_introdution, container, false);

        TextView tvText = view.findViewById(R.id.tvText);
        ImageView ivImage = view.findViewById(R.id.ivImage);
        TextView tvSubText = view.findViewById(R.id.tvSubText);
        // Relies on infoModel having been read from the arguments in onCreate, which runs before
        // this method.
        tvText.setText(infoModel.getInfoMessage());
        tvSubText.setText(infoModel.getSubText());
        ivImage.setImageResource(infoModel.getInfoImage());

        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
