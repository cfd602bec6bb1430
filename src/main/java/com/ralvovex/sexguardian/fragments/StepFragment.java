/*
 * Shows one tutorial image that fills its view. The drawable id is read from the "image" argument;
 * newInstance sets it to 0, and the caller replaces it with a real resource id before the view is
 * created.
 */
package com.ralvovex.sexguardian.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvovex.sexguardian.R;
import com.ralvovex.sexguardian.utils.AppUtils;

public class StepFragment extends Fragment {

    public static StepFragment newInstance() {
        StepFragment fragment = new StepFragment();
        Bundle arg = new Bundle();
        arg.putInt("image", 0);
        fragment.setArguments(arg);
        return fragment;
    }

    private ImageView step;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_step, container,
                false);
        step = (ImageView) rootView.findViewById(R.id.step);
        step.setAdjustViewBounds(true);
        step.setScaleType(ImageView.ScaleType.FIT_XY);
        // AppUtils.decodeBitmap is given the drawable id with 280 and 385 as its size arguments,
        // and FIT_XY then stretches the result to fill the view's bounds.
        step.setImageBitmap(AppUtils.decodeBitmap(getResources(),getArguments().getInt("image"), 280, 385));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The view reference is dropped on pause; onCreateView assigns it again whenever the view
        // is rebuilt.
        step = null;
    }

}
