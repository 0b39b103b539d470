/*
 * Base fragment that places a subclass layout inside a shared frame holding no-network, no-data
 * and load-failure views, and switches among those states. initFragment looks up the shared views
 * and shows the no-network view when offline. It then inflates getChildView() and calls
 * initViewId() before attaching the child, so findId already works inside initViewId. Taps on the
 * status views retry through refreshLoad. Every click except a no-network tap made while still
 * offline is then passed to widgetClick.
 */
package com.jaltatec.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatec.R;

public abstract class OrderBaseFragment extends BaseFragment {
    private LinearLayout unNetwork;
    protected TextView noData;
    private LinearLayout loadFail;
    private View childView;
    protected FrameLayout frameLayout;

    @Override
    protected int getContentView() {
        return R.layout.fragment_orderbase;
    }

    @Override
    protected void initFragment() {
        unNetwork = (LinearLayout) findViewById(R.id.unNetwork);
        noData = (TextView) findViewById(R.id.noData);
        loadFail = (LinearLayout) findViewById(R.id.loadFail);
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);

        // setOnClickListener(this) compiles only because the fragment is a View.OnClickListener;
        // these taps arrive in onClick below.
        unNetwork.setOnClickListener(this);
        loadFail.setOnClickListener(this);

        if (!isNetWorkConnected()) {
            showUnNetWork();
        }
        // With a null root the child's layout_* attributes are dropped, and addView later gives it
        // the FrameLayout's default params.
        childView = LayoutInflater.from(getActivity()).inflate(getChildView(), null);
        initViewId();
        frameLayout.addView(childView);
    }


    @Override
    protected boolean isNetWorkConnected() {
        // A null active network counts as offline.
        ConnectivityManager conn = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = conn.getActiveNetworkInfo();
        return (net != null && net.isConnected());
    }


    /**
     * Each view is hidden only if it is VISIBLE; a view left INVISIBLE elsewhere stays as it is.
     */
    public void showNormal() {
        if (unNetwork.getVisibility() == View.VISIBLE) {
            unNetwork.setVisibility(View.GONE);
        }
        if (noData.getVisibility() == View.VISIBLE) {
            noData.setVisibility(View.GONE);
        }
        if (loadFail.getVisibility() == View.VISIBLE) {
            loadFail.setVisibility(View.GONE);
        }
    }

    protected void showUnNetWork() {
        // Only a GONE view is made visible, so an INVISIBLE no-network view stays hidden.
        if (unNetwork.getVisibility() == View.GONE) {
            unNetwork.setVisibility(View.VISIBLE);
        }
        if (noData.getVisibility() == View.VISIBLE) {
            noData.setVisibility(View.GONE);
        }
        if (loadFail.getVisibility() == View.VISIBLE) {
            loadFail.setVisibility(View.GONE);
        }
    }



    public void showLoadFail() {
        if(unNetwork.getVisibility()==View.VISIBLE){
            unNetwork.setVisibility(View.GONE);
        }
        if(noData.getVisibility()==View.VISIBLE){
            noData.setVisibility(View.GONE);
        }
        if(loadFail.getVisibility()==View.GONE){
            loadFail.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unNetwork:
                // When back online, the status views are cleared, data reloads, and the click
                // falls through to widgetClick; while still offline the method returns and the tap
                // does nothing.
                if (isNetWorkConnected()) {
                    showNormal();
                    refreshLoad();
                    break;
                }
                return;
            case R.id.loadFail:
                // refreshLoad runs even when offline, after the no-network view has replaced the
                // failure view.
                if (!isNetWorkConnected()) {
                    showUnNetWork();
                }
                refreshLoad();
                break;
        }
        widgetClick(v);
    }




    /**
     * 这个方法在加载失败和没有网络的时候调用
     */
    public abstract void refreshLoad();

    public abstract void widgetClick(View v);

    protected View findId(int id) {
        // Valid only after initFragment has inflated childView; an earlier call throws
        // NullPointerException.
        return childView.findViewById(id);
    }

    public abstract int getChildView();

    public abstract void initViewId();
}
