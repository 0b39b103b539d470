/*
 * Lets the user pick tags for one customer and save them. initData asks CustomerTagController for
 * the tag groups, and its list callback fills list, the same object the CustomerTagAdapterOne was
 * built on. On save, onClick walks every group's values, joins the ids of the selected ones with
 * commas and passes them with the customer id to addTag. addTag's success callback toasts and
 * closes the screen. The back button opens a confirmation dialog instead of saving.
 */
package com.jaltatec.customer;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltatec.R;
import com.jaltatec.base.BaseActivity;
import com.jaltatec.customer.controller.CustomerTagController;
import com.jaltatec.customer.modle.CustomerListBean;
import com.jaltatec.customer.modle.TagDetail;
import com.jaltatec.customer.view.CustomerTagAdapterOne;
import com.jaltatec.publicview.OptionDialog;

import java.util.ArrayList;
import java.util.List;

public class SetCustomerTagActivity extends BaseActivity {


    /**
     * Tag groups on screen; refilled in place and never reassigned, so the adapter built on it
     * keeps seeing current contents.
     */
    private List<CustomerListBean.AaDataBean> list = new ArrayList<>();
    /**
     * Holds the groups that have no values, so they can be removed from list.
     */
    private List<CustomerListBean.AaDataBean> list1 = new ArrayList<>();
    private ListView listView;
    CustomerTagAdapterOne adapter;
    CustomerTagController customerTagController;
    private String id;


    @Override
    public Object getContentResView() {
        return R.layout.activity_set_customer_tag;
    }

    @Override
    public void initView() {
        // getExtras() must be non-null, so the caller must supply an "id" extra; the same id is
        // used for listTag and addTag.
        id = getIntent().getExtras().getString("id");
        ImageButton img_left = (ImageButton) findViewById(R.id.img_left);
        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(this);

        TextView mtitle = (TextView) findViewById(R.id.eb_tv_title);
        mtitle.setText("设置客户标签");

        TextView eb_tv_right = (TextView) findViewById(R.id.eb_tv_right);
        eb_tv_right.setText("保存");
        eb_tv_right.setOnClickListener(this);


        listView = (ListView) findViewById(R.id.listView);
        // The adapter is created here, so the list callback in initData depends on initView having
        // run first.
        adapter = new CustomerTagAdapterOne(this, list);
        listView.setAdapter(adapter);

    }

    @Override
    public void initData() {

        // Both outcomes of this first callback do nothing; only save and list results reach the
        // user.
        customerTagController = new CustomerTagController(new CustomerTagController.CustomerDatailCallBack() {
            @Override
            public void CustomerDetailSuccess(List<TagDetail> tagList) {
            }

            @Override
            public void CustomerDetailFaild(String errorMsg) {
            }
        }, new CustomerTagController.CustomerAddCallBack() {
            @Override
            public void CustomerAddFaild(String errorMsg) {
                showShortToast(errorMsg, true);
            }

            @Override
            public void CustomerAddSuccess() {
                showShortToast("保存成功", true);
                // Only success closes the screen; a failure toasts the error and leaves the
                // selection in place to retry.
                finish();
            }
        }, new CustomerTagController.CustomerListCallBack() {
            @Override
            public void CustomerListSuccess(CustomerListBean bean) {
                if (bean != null) {
                    list.clear();
                    list.addAll(bean.getAaData());

                    for (int i = 0; i < bean.getAaData().size(); i++) {
                        if (bean.getAaData().get(i).getValue().size() == 0) {
                            list1.add(bean.getAaData().get(i));
                        }
                    }

                    // Example: group A with values [x, y] and group B with none leave list = [A],
                    // so only groups with something to pick are shown.
                    list.removeAll(list1);

                    adapter.notifyDataSetChanged();


                }
            }

            @Override
            public void CustomerListFaild(String msg) {
                showShortToast(msg, true);
            }
        });
        customerTagController.listTag(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                // Leaving this way never saves; only the dialog's confirm button finishes the
                // screen.
                giveUpDialogShow("信息尚未保存，确定要\n离开吗？");
                break;

            case R.id.eb_tv_right:
                // 选择标签的ID 格式 1，2，3
                String ids = "";

                // Example: selected values with ids 4 in one group and 7 in a later one build
                // "4,7". The empty-string check keeps a comma off the first id. With nothing
                // selected, ids stays empty and addTag is still called.
                for (int i = 0; i < list.size(); i++) {
                    List<CustomerListBean.AaDataBean.ValueBean> mList = list.get(i).getValue();

                    for (int j = 0; j < mList.size(); j++) {
                        if (mList.get(j).isSelect()) {
                            if ("".equals(ids)) {
                                ids = String.valueOf(mList.get(j).getId());
                            } else {
                                ids = ids + "," + mList.get(j).getId();
                            }
                        }
                    }
                }
                customerTagController.addTag(id, ids);
                break;
        }
    }

    /**
     * Builds a two-button dialog from dialog_order_done with tvInfos as its prompt; cancel only
     * dismisses, confirm dismisses and finishes.
     */
    private void giveUpDialogShow(String tvInfos) {
        OptionDialog dialog = new OptionDialog(mActivity);
        dialog.setAnimationEnable(true);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_order_done, null);
        TextView tvInfo = (TextView) view.findViewById(R.id.prompt);
        tvInfo.setText(tvInfos);
        dialog.setCustomView(view);
        dialog.setNegativeListener("取消", new OptionDialog.OnNegativeListener() {
            @Override
            public void onClick(OptionDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveListener("确认", new OptionDialog.OnPositiveListener() {
            @Override
            public void onClick(OptionDialog dialog) {
                dialog.optionDialogDismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Public hook that only redraws the list from what list holds now.
     */
    public void refrashAdapter() {
        adapter.notifyDataSetChanged();
    }

}
