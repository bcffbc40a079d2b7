/*
 * Shows one page of a wallet grid whose items the host passes in through setPageItem before the
 * view is created. onCreateView hands that list to WalletGridAdapter with a callback that routes
 * each tapped item to another screen or to a dialog. Discount records are reloaded from the local
 * database into mDiscountData on every onStart. Three refund dialogs chain through onClick: the
 * first dialog's options open either the refund-type dialog or the money-input dialog. Manual
 * input in the refund-type dialog then opens order search.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseCaptureActivity;
import com.zalteren.supermarry.supermarry.base.BaseFragment;
import com.zalteren.supermarry.supermarry.home.adapter.WalletGridAdapter;
import com.zalteren.supermarry.supermarry.home.bean.DiscountData;
import com.zalteren.supermarry.supermarry.home.bean.PageItemInfo;
import com.zalteren.supermarry.supermarry.home.callback.IWalletPageCallBack;
import com.zalteren.supermarry.supermarry.home.view.activity.MemberCardManagement;
import com.zalteren.supermarry.supermarry.mine.view.activity.MemberCodeActivity;
import com.zalteren.supermarry.supermarry.order.OrderMainActivity;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.greendao.DiscountInfo;
import com.zalteren.supermarry.supermarry.utils.ui.TransparentDialog;
import com.zalteren.supermarry.supermarry.wzbank.WzBankMainActivity;

import java.util.List;

public class WalletFragmentPage extends BaseFragment implements View.OnClickListener {
    private LineGridView mGridView;

    private View mContentView;
    /**
     * 每个GridView的集合数据
     */
    private List<PageItemInfo> mPageItemInfos;

    private IWalletPageCallBack iWalletPageCallBack;

    private DiscountData mDiscountData;

    private boolean isAllRefund = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is kept so the scan launcher can take it.
        mContentView = inflater.inflate(R.layout.fragment_wallet_first, null);
        initCallBack();
        mGridView = (LineGridView) mContentView.findViewById(R.id.fragment_wallet_first_gd);

        mGridView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The adapter is given whatever list setPageItem stored before this point, along with the
        // routing callback.
        mGridView.setAdapter(new WalletGridAdapter(getContext(), mPageItemInfos, iWalletPageCallBack));
        return mContentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, so discounts read from the database stay current whenever the page
        // becomes visible.
        getLocalDiscounts();
    }

    private void initCallBack() {
        // The branches are tried in order and the first match wins; items are matched by name,
        // except the add item, which is matched by its drawable id.
        iWalletPageCallBack = new IWalletPageCallBack() {
            @Override
            public void onClick(PageItemInfo info) {
                String str = info.name;
                if ("商户码" == str) {
                    MemberCodeActivity.launch(getActivity());
                } else if (getName(R.string.wallet_sys) == str) {
                    BaseCaptureActivity.launch(getActivity(), mContentView);
                } else if (getName(R.string.wallet_xyed) == str) {
                    OrderFoodActivity.launch(getActivity());
                } else if (getName(R.string.wallet_wzye) == str) {
                    startActivity(new Intent(getActivity(), WzBankMainActivity.class));
                } else if (getName(R.string.wallet_xx) == str) {
                    MessageListActivity.launch(getActivity());
                } else if (getName(R.string.wallet_fx) == str) {
                    NetBarRechargeActivity.launch(getActivity());
                } else if (info.id == R.drawable.add) {
                    // The add, ad-sending and booking items all only open a dialog showing the
                    // wallet_no string.
                    showDialog(getActivity().getString(R.string.wallet_no));
                } else if ("广告发送" == str) {
                    showDialog(getActivity().getString(R.string.wallet_no));
                } else if ("预约" == str) {
                    showDialog(getActivity().getString(R.string.wallet_no));
                } else if ("退款" == str) {
                    startActivity(new Intent(getActivity(), SearchOrderNoActivity.class));
                } else if ("会员卡管理" == str) {
                    startActivity(new Intent(getActivity(), MemberCardManagement.class));
                } else if ("点餐订单" == str) {
                    startActivity(new Intent(getActivity(), OrderMainActivity.class));
                }
            }
        };
    }

    private void getLocalDiscounts() {
        // The list read from the database becomes the coupon list of a fresh DiscountData each
        // time.
        List<DiscountInfo> dis = DBUtil.queryDiscountInfo(getActivity());
        mDiscountData = new DiscountData();
        mDiscountData.couponList = dis;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the result_string extra from the returned intent and only logs it.
        lg("asas:" + data.getExtras().getString("result_string"));
    }

    /**
     * Resolves a string resource through the host activity, so the fragment must be attached when
     * this runs.
     */
    private String getName(int id) {
        return getActivity().getResources().getString(id);
    }


    /**
     * Must be called before onCreateView; the adapter keeps the list it was built with, so
     * assigning a new list later does not reach it.
     */
    public void setPageItem(List<PageItemInfo> items) {
        mPageItemInfos = items;
    }

    /**
     * Kept as fields so onClick can close whichever dialog owns the tapped option before opening
     * the next.
     */
    TransparentDialog showrefundDialog;
    TransparentDialog showrefundTypeDialog;
    TransparentDialog showrefundMoneyDialog;

    /**
     * Reuses the upload-headicon layout with its two option labels replaced; in onClick the first
     * option opens the refund-type dialog and the second the money-input dialog.
     */
    private void showCycleDialog(String title, String strFirst, String strSecond) {
        showrefundDialog = new TransparentDialog(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_upload_headicon, null);
        TextView tv_input_title = (TextView) view.findViewById(R.id.tv_input_title);
        TextView tv_camera = (TextView) view.findViewById(R.id.tv_camera);
        TextView tv_file = (TextView) view.findViewById(R.id.tv_file);
        tv_input_title.setText(title);
        tv_camera.setText(strFirst);
        tv_file.setText(strSecond);

        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showrefundDialog.dismiss();
            }
        });
        tv_camera.setOnClickListener(this);
        tv_file.setOnClickListener(this);
        showrefundDialog.setContentView(view);
        showrefundDialog.show();


    }

    /**
     * Builds the refund-type dialog; only its manual-input option has a case in onClick, which
     * opens order search.
     */
    private void showRufundTypeDialog(String title, String strFirst, String strSecond) {
        showrefundTypeDialog = new TransparentDialog(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_common_input, null);
        TextView tv_input_title = (TextView) view.findViewById(R.id.tv_input_title);
        TextView tv_scan_input = (TextView) view.findViewById(R.id.tv_scan_input);
        TextView tv_manual_input = (TextView) view.findViewById(R.id.tv_manual_input);
        tv_input_title.setText(title);
        tv_scan_input.setText(strFirst);
        tv_manual_input.setText(strSecond);

        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showrefundTypeDialog.dismiss();
            }
        });
        tv_scan_input.setOnClickListener(this);
        tv_manual_input.setOnClickListener(this);
        showrefundTypeDialog.setContentView(view);
        showrefundTypeDialog.show();


    }

    /**
     * Kept as a field, so the amount typed in the latest money dialog stays reachable after the
     * dialog is built.
     */
    EditText edit_refund_inputMoney;

    private void showRufundMoneyDialog() {
        showrefundMoneyDialog = new TransparentDialog(getActivity(), 1.0f, Gravity.CENTER);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_inputmoney_btn, null);
        TextView btn_refund_inputMoney_ok = (TextView) view.findViewById(R.id.btn_refund_inputMoney_ok);
        edit_refund_inputMoney = (EditText) view.findViewById(R.id.edit_refund_inputMoney);
        TextView btn_refund_inputMoney_cancel = (TextView) view.findViewById(R.id.btn_refund_inputMoney_cancel);

        btn_refund_inputMoney_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showrefundMoneyDialog.dismiss();
            }
        });
        // The OK button goes to this fragment's onClick; the cancel button only dismisses the
        // dialog.
        btn_refund_inputMoney_ok.setOnClickListener(this);

        showrefundMoneyDialog.setContentView(view);
        showrefundMoneyDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Each case cancels the dialog that owns the tapped view, so that dialog's field must
        // already be set by its show method before any of its options can be tapped.
        switch (v.getId()) {
            case R.id.tv_manual_input:
                showrefundTypeDialog.cancel();
                startActivity(new Intent(getActivity(), SearchOrderNoActivity.class));
                break;
            case R.id.tv_camera:
                showrefundDialog.cancel();
                showRufundTypeDialog("请选择退款方式", "扫一扫", "手动输入订单号");
                break;
            case R.id.tv_file:
                showrefundDialog.cancel();
                showRufundMoneyDialog();
                break;
            default:
                break;
        }

    }
}
