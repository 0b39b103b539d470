/*
 * Serves as the base for screens built as support fragments. Subclasses supply a layout id and an
 * init hook, and this class inflates the layout, keeps it in rootView and offers view lookup,
 * progress dialogs, toasts and a network check. onCreateView calls getContentView, inflates the
 * layout, runs initFragment and only then stores the host activity, so anything reached from
 * initFragment that reads mActivity sees null on first creation. Plain toasts share one reused
 * Toast, while the custom toasts are routed by platform level and MIUI detection. Both activity
 * launch methods add the same transition animation.
 */
package com.jaltatec.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltatec.R;
import com.jaltatec.utils.MIUIUtils;
import com.jaltatec.view.CToast;

public abstract class BaseFragment extends Fragment implements View.OnClickListener
{
    protected View rootView;
    public Activity mActivity;
    public ProgressDialog progressDialog;
    protected ProgressDialog bar;
    protected Toast mToast;
    protected Toast mCustomerToast;
    protected CToast mCToast;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(getContentView(), container, false);
        initFragment();
        mActivity = getActivity();
        // Inflating with attachToRoot false normally leaves no parent; if rootView still has one,
        // it is detached here so the container can add it without an already-has-parent error.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
        {
            parent.removeView(rootView);
        }
        return rootView;
    }

    protected abstract int getContentView();

    protected abstract void initFragment();

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    /**
     * Each call builds a new dialog and overwrites progressDialog without dismissing the previous
     * one, so dismissProgressDialog only reaches the latest; mActivity must already be set, which
     * happens at the end of onCreateView.
     */
    public ProgressDialog showProgressDialog()
    {
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("加载中");
        progressDialog.show();
        return progressDialog;
    }

    public ProgressDialog showProgressDialog(CharSequence s)
    {
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage(s);
        progressDialog.show();
        return progressDialog;
    }

    public void dismissProgressDialog()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    /**
     * getDimension returns pixels as a float scaled for screen density; the cast truncates, e.g.
     * 12.75 becomes 12.
     */
    protected int getDemonIntegerMethod(int mRid)
    {
        return (int) getResources().getDimension(mRid);
    }

    /**
     * Looks up inside rootView, so a call before onCreateView throws a NullPointerException;
     * getView below returns null in that case instead.
     */
    protected <T extends View> T findViewById(int id)
    {
        return rootView.findViewById(id);
    }

    public void toastDismis()
    {
        if (mToast != null)
        {
            mToast.cancel();
        }
    }

    public void showLongToast(String msg, boolean isCenter)
    {
        showToast(msg, Toast.LENGTH_LONG, isCenter);
    }

    public void showLongToast(int msg, boolean isCenter)
    {
        showToast(msg, Toast.LENGTH_LONG, isCenter);
    }

    public void showShortToast(String msg, boolean isCenter)
    {
        showToast(msg, Toast.LENGTH_SHORT, isCenter);
    }

    public void showShortToast(int msg, boolean isCenter)
    {
        showToast(msg, Toast.LENGTH_SHORT, isCenter);
    }

    /**
     * One Toast is reused. A new message replaces the text of the current toast instead of
     * queueing another.
     */
    private void showToast(String msg, int duration, boolean isCenter)
    {
        // A centred toast keeps its gravity when reused, so a non-centred request discards it and
        // builds a fresh one at the default position. Reuse through setText keeps the first
        // toast's duration: a short toast followed by showLongToast stays short until the toast is
        // recreated.
        if (mToast != null && !isCenter && mToast.getGravity() == Gravity.CENTER)
        {
            mToast.cancel();
            mToast = null;
        }
        if (mToast == null)
        {
            mToast = Toast.makeText(getActivity(), msg, duration);
        }
        else
        {
            mToast.setText(msg);
        }
        if (isCenter)
        {
            mToast.setGravity(Gravity.CENTER, 0, 0);
            // Centres the text inside the toast by finding the platform's own message TextView
            // through its system id name.
            int tv = Resources.getSystem().getIdentifier("message", "id", "android");
            TextView t = mToast.getView().findViewById(tv);
            t.setGravity(Gravity.CENTER);
        }
        mToast.show();
    }

    private void showToast(int msg, int duration, boolean isCenter)
    {
        if (mToast != null && !isCenter && mToast.getGravity() == Gravity.CENTER)
        {
            mToast.cancel();
            mToast = null;
        }
        if (mToast == null)
        {
            mToast = Toast.makeText(getActivity(), msg, duration);
        }
        else
        {
            mToast.setText(msg);
        }
        if (isCenter)
        {
            int tv = Resources.getSystem().getIdentifier("message", "id", "android");
            TextView t = mToast.getView().findViewById(tv);
            t.setGravity(Gravity.CENTER);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        }
        mToast.show();
    }

    /**
     * showLoading and showProgressDia share bar, so whichever runs first decides the content, and
     * later calls do nothing while bar is set; dismissProgressDia clears bar only when it is
     * showing.
     */
    public void showLoading()
    {
        if (bar == null)
        {
            bar = ProgressDialog.show(getActivity(), null, null);
            bar.setContentView(R.layout.include_loading);
        }
    }

    public void showProgressDia()
    {
        if (bar == null)
        {
            bar = ProgressDialog.show(getActivity(), null, null);
            bar.setContentView(new ProgressBar(getActivity()));
        }
    }

    public void dismissProgressDia()
    {
        if (bar != null && bar.isShowing())
        {
            bar.dismiss();
            bar = null;
        }
    }

    public void customShortToast(int msg)
    {
        showCToast(msg);
    }

    /**
     * Any exception, such as getActivity returning null after the fragment is detached, is caught
     * and reported as not connected.
     */
    protected boolean isNetWorkConnected()
    {
        boolean netConnected = false;
        try
        {
            ConnectivityManager connectMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectMgr.getActiveNetworkInfo();
            if (info != null && info.isConnected())
            {
                netConnected = true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return netConnected;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Uses its own Toast, separate from mToast and mCustomerToast, so it neither replaces nor is
     * replaced by the shared ones.
     */
    public void showSuccessToast()
    {
        Toast toast = new Toast(getActivity());
        toast.setGravity(Gravity.CENTER, 0, 0);
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(R.mipmap.success);
        toast.setView(imageView);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    @SuppressWarnings("unchecked")
    public <T> T getView(@IdRes int id)
    {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    public void showCToast(int msg)
    {
        permission(msg);
    }

    public void showCToast(String msg)
    {
        permission(msg);
    }

    /**
     * On Android M and later, MIUI devices get the inflated toast_bg layout through customToast;
     * all other devices, including every device below M, get CToast with the value 1500, and a
     * RuntimeException from CToast is printed rather than thrown.
     */
    public void permission(String msg)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            boolean isMIUI = MIUIUtils.isMIUI();
            if (isMIUI)
            {
                customToast(msg, Toast.LENGTH_SHORT);
            }
            else
            {
                try
                {
                    mCToast = CToast.makeText(getActivity(), msg, 1500);
                    mCToast.show();
                }
                catch (RuntimeException e)
                {
                    e.printStackTrace();
                }
            }
        }
        else
        {
            try
            {
                mCToast = CToast.makeText(getActivity(), msg, 1500);
                mCToast.show();
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
            }
        }
    }

    private void customToast(String msg, int duration)
    {
        // A fresh layout is inflated on every call while the Toast object is reused, so each
        // message swaps in a new view holding the text.
        View layout  = LayoutInflater.from(getActivity()).inflate(R.layout.toast_bg, null);
        TextView txt = layout.findViewById(R.id.txt_toast);
        txt.setText(msg);
        if (mCustomerToast == null)
        {
            mCustomerToast = new Toast(getActivity());
        }
        mCustomerToast.setGravity(Gravity.CENTER, 0, 0);
        mCustomerToast.setDuration(duration);
        mCustomerToast.setView(layout);
        mCustomerToast.show();
    }

    /**
     * Routing matches permission(String), but the CToast calls here are not wrapped in try/catch,
     * so their exceptions reach the caller.
     */
    public void permission(int msg)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            boolean isMIUI = MIUIUtils.isMIUI();
            if (isMIUI)
            {
                customToast(msg, Toast.LENGTH_SHORT);
            }
            else
            {
                mCToast = CToast.makeText(getActivity(), msg, 1500);
                mCToast.show();
            }
        }
        else
        {
            mCToast = CToast.makeText(getActivity(), msg, 1500);
            mCToast.show();
        }
    }

    private void customToast(int msg, int duration)
    {
        View layout  = LayoutInflater.from(getActivity()).inflate(R.layout.toast_bg, null);
        TextView txt = layout.findViewById(R.id.txt_toast);
        txt.setText(msg);
        if (mCustomerToast == null)
        {
            mCustomerToast = new Toast(getActivity());
        }
        mCustomerToast.setGravity(Gravity.CENTER, 0, 0);
        mCustomerToast.setDuration(duration);
        mCustomerToast.setView(layout);
        mCustomerToast.show();
    }

    @Override
    public void startActivity(Intent intent)
    {
        super.startActivity(intent);
        // The transition is applied right after launching, so every activity started from a
        // subclass enters with push_up_in while the current one uses push_none; getActivity must
        // be non-null at this point.
        getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_none);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_none);
    }
}
