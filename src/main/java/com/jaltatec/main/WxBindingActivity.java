/*
 * Shows a binding QR code whose content is AppConfig.URL + "wx/?shopid=" + shopId +
 * "#/bindstaff?staffId=" + staffId + "&staffName=" + the URL-encoded staff name. initData takes
 * shopId from AccessManager's current user and the staff fields from Intent extras, then draws the
 * code into iv_wx_code and img_code. Tapping iv_wx_code fades in the rl_wx_bind overlay; tapping
 * the overlay or img_code hides it again. A long press on img_code offers to save a rendered card
 * with the code to the photo album. The rebinding button appears only when a nickname was passed;
 * it asks for confirmation and then returns the screen to its unbound layout.
 */
package com.jaltatec.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltatec.base.AppConfig;
import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.publicview.OptionDialog;
import com.jaltatec.role.AccessManager;
import com.jaltatec.role.User;
import com.jaltatec.utils.BiuldQRCode;
import com.jaltatec.utils.SaveToFile;

import java.net.URLEncoder;

/**微信绑定二维码界面
 */

public class WxBindingActivity extends BaseActivity {

    private RelativeLayout rl_wx_bind;
    private ImageView iv_wx_code;
    private TextView tv_wx_code_tip1, tv_wx_code_tip2;
    private Button btn_rebinding;
    /**
     * Builds QR bitmaps from URL strings; one instance serves initData, createBitmap and the
     * rebinding dialog.
     */
    private BiuldQRCode biuldQRCode;

    /**
     * Filled in initData. Every QR URL is built from shopId, staffId and staffName, while nickName
     * only chooses the initial layout.
     */
    private String staffId, shopId, staffName, nickName;

    private Animation fadeOut, fadeIn;
    /**
     * Card bitmap last rendered by createBitmap and handed to SaveToFile.
     */
    private Bitmap mBitmapSave;
    private ImageView img_code;

    @Override
    public Object getContentResView() {
        return R.layout.activity_wx_binding;
    }

    @Override
    public void initView() {
        TextView mtitle = findViewById(R.id.eb_tv_title);
        mtitle.setText("微信绑定");
        mtitle.setVisibility(View.VISIBLE);

        ImageButton img_left = findViewById(R.id.img_left);
        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(this);

        iv_wx_code = findViewById(R.id.iv_wx_code);
        iv_wx_code.setOnClickListener(this);

        tv_wx_code_tip1 = findViewById(R.id.tv_wx_code_tip1);
        tv_wx_code_tip2 = findViewById(R.id.tv_wx_code_tip2);

        btn_rebinding = (Button) findViewById(R.id.btn_rebinding);
        btn_rebinding.setOnClickListener(this);

        biuldQRCode = new BiuldQRCode(this);

        rl_wx_bind = findViewById(R.id.rl_wx_bind);
        rl_wx_bind.setOnClickListener(this);

        img_code = findViewById(R.id.img_code);
        img_code.setOnClickListener(this);

        // Returning true consumes the long press, so the plain click listener on img_code does not
        // also fire and hide the overlay.
        img_code.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPopwindow();
                return true;
            }
        });
        //渐显动画
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.barcode_fade_in);
        //渐隐动画
        fadeOut = AnimationUtils.loadAnimation(this, R.anim.barcode_fade_out);
    }

    private void showPopwindow() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_wx_binding, null);
        TextView tv_wx_bind_save = (TextView) popView.findViewById(R.id.tv_wx_bind_save);
        TextView tv_wx_bind_cancel = (TextView) popView.findViewById(R.id.tv_wx_bind_cancel);
        // Full width, content height and bottom gravity make the save/cancel sheet sit across the
        // bottom of the window; setFocusable(true) lets it take touches and keys while shown.
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setAnimationStyle(R.style.anim_pop_bottom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);

        View rootview = getWindow().getDecorView();
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        tv_wx_bind_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card is rendered and saved synchronously on this click, before the sheet
                // closes.
                createBitmap();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                 showShortToast("保存成功",true);
            }
        });
        tv_wx_bind_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    public void createBitmap() {
        View voucher = LayoutInflater.from(this).inflate(R.layout.wx_binding_code, null);
        // Builds the same URL as initData. For example, shopId 12, staffId "5" and staffName "A B"
        // give AppConfig.URL + "wx/?shopid=12#/bindstaff?staffId=5&staffName=A+B", since
        // URLEncoder turns the space into +.
        final Bitmap codeBitmap = biuldQRCode.getQRCode(AppConfig.URL + "wx/?shopid=" + shopId + "#/bindstaff?staffId=" + staffId + "&staffName=" + URLEncoder.encode(staffName));
        ImageView voucher_code = voucher.findViewById(R.id.iv_wx_binding_code);

        voucher_code.setImageBitmap(codeBitmap);
        // The inflated card has no parent and was never laid out, so viewToBitmap measures and
        // positions it itself before drawing.
        mBitmapSave = viewToBitmap(voucher);

        SaveToFile savetofile = new SaveToFile(this);
        savetofile.saveBitmapToAlbum(mBitmapSave);
    }

    /**
     * View 转 Bitmap
     *
     * @param view View
     * @return bitmap
     */
    public Bitmap viewToBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        // UNSPECIFIED specs let the view take the size its content asks for. Laying it out at 0,0
        // with that size has to come before buildDrawingCache, or the cache would be built for a
        // zero-sized view.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    @Override
    public void initData() {
        User user = AccessManager.getInstance().getmUser();
        shopId = String.valueOf(user.getShopBean().getId());

        Intent intent = getIntent();
        staffId = intent.getStringExtra("staffId");
        staffName = intent.getStringExtra("staffName");
        nickName = intent.getStringExtra("nickName");
        // The nickName extra must be present, since equals is called on it. An empty value shows
        // both tips and hides the rebinding button; any other value does the reverse.
        if (nickName.equals("")) {
            tv_wx_code_tip1.setVisibility(View.VISIBLE);
            tv_wx_code_tip2.setVisibility(View.VISIBLE);
            btn_rebinding.setVisibility(View.GONE);
        } else {
            tv_wx_code_tip1.setVisibility(View.GONE);
            tv_wx_code_tip2.setVisibility(View.GONE);
            btn_rebinding.setVisibility(View.VISIBLE);
        }
        // Both views get separately generated bitmaps of the same URL.
        iv_wx_code.setImageBitmap(biuldQRCode.getQRCode(AppConfig.URL + "wx/?shopid=" + shopId + "#/bindstaff?staffId=" + staffId + "&staffName=" + URLEncoder.encode(staffName)));
        img_code.setImageBitmap(biuldQRCode.getQRCode(AppConfig.URL + "wx/?shopid=" + shopId + "#/bindstaff?staffId=" + staffId + "&staffName=" + URLEncoder.encode(staffName)));
    }

    @Override
    public void onClick(View v) {
        // rl_wx_bind is the only view whose visibility changes here: iv_wx_code shows it with
        // fadeIn, and a tap on rl_wx_bind itself or on img_code hides it with fadeOut.
        switch (v.getId()) {
            case R.id.rl_wx_bind:
                rl_wx_bind.startAnimation(fadeOut);
                rl_wx_bind.setVisibility(View.GONE);
                break;
            case R.id.img_left://返回按键
                finish();
                break;
            case R.id.iv_wx_code:
                rl_wx_bind.startAnimation(fadeIn);
                rl_wx_bind.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_rebinding://重新绑定
                giveUpDialogShow("是否要重新绑定");
                break;
            case R.id.img_code:
                rl_wx_bind.startAnimation(fadeOut);
                rl_wx_bind.setVisibility(View.GONE);
                break;
        }
    }

    private void giveUpDialogShow(String tvInfos) {
        // The prompt text goes into the prompt view of the inflated dialog_order_done layout;
        // cancel only closes the dialog.
        final OptionDialog dialog = new OptionDialog(mActivity);
        dialog.setAnimationEnable(true);
        final View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_order_done, null);
        TextView tvInfo = (TextView) view.findViewById(R.id.prompt);
        tvInfo.setText(tvInfos);
        dialog.setCustomView(view);
        dialog.setNegativeListener("取消",
                new OptionDialog.OnNegativeListener() {
                    @Override
                    public void onClick(OptionDialog dialog) {
                        dialog.dismiss();
                    }
                }
        );
        dialog.setPositiveListener("确认",
                new OptionDialog.OnPositiveListener() {
                    @Override
                    public void onClick(OptionDialog dialog) {
                        // Confirming redraws iv_wx_code from the same fields, so its content is
                        // unchanged, and switches to the layout initData uses for an empty
                        // nickName; no request is made here.
                        iv_wx_code.setImageBitmap(biuldQRCode.getQRCode(AppConfig.URL + "wx/?shopid=" + shopId + "#/bindstaff?staffId=" + staffId + "&staffName=" + URLEncoder.encode(staffName)));
                        dialog.optionDialogDismiss();
                        tv_wx_code_tip1.setVisibility(View.VISIBLE);
                        tv_wx_code_tip2.setVisibility(View.VISIBLE);
                        btn_rebinding.setVisibility(View.GONE);
                    }
                }
        );
        dialog.show();
    }
}
