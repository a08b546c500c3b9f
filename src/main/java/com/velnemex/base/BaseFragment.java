/*
 * Base fragment that inflates getLayoutId into inflate without attaching it, then calls init.
 * Because init runs after context and inflate are set and before the view is returned, subclasses
 * find their views through inflate rather than getView, which is still null at that point.
 */
package com.velnemex.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    protected Activity context;

    protected View inflate;

    protected abstract int getLayoutId();

    protected abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        inflate = inflater.inflate(getLayoutId(), container, false);
        init();
        return inflate;
    }

    public SwipeRefreshLayout initSwipe(View root, int id) {
        SwipeRefreshLayout swipe = root.findViewById(id);
        swipe.setColorSchemeResources(R.color.wannoo_primary);
        return swipe;
    }
}
