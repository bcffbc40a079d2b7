/*
 * Shows a user's asset figures from a UserInfo passed in the launch bundle, with a pie chart of
 * the member-card balance against the remaining credit. onCreate runs initView, initData and
 * initPieData in that order, and the last two each read the same extra into mUserInfo. The eye
 * icon switches between setData and setDataNo. Both update isOpen, the icon and the five amount
 * texts, and store "open" or "close" under PAY_YEA, so the next launch starts in the same shown or
 * hidden state.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.utils.greendao.UserInfo;
import com.zalteren.supermarry.supermarry.utils.other.SysCtlUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.other.ToastUtils;
import com.zalteren.supermarry.supermarry.utils.ui.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 总资产页面
 */
public class TotalAssetsActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_wallet_eye, total_image;
    private TextView tv_total_assets_money, tv_assets_vipcard_balance;
    private TextView tv_asets_credit_quota, tv_assets_discount, tv_assets_integral, total_name;
    /**
     * True while real amounts are shown; onClick reads it to decide which way the eye icon
     * toggles.
     */
    private boolean isOpen = true;
    /**
     * Filled from the PAY_TOTALASSETS extra in initData and again in initPieData; every text and
     * the chart read from it.
     */
    private UserInfo mUserInfo;

    /**
     * The bundle is expected to carry a UserInfo under PAY_TOTALASSETS, because initData and
     * initPieData read it back from there.
     */
    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, TotalAssetsActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private PieChart pie_chart_assets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_assets);
        new TitleBuilder(this).setTitleDesc("总资产", Color.BLACK)
                .getAddIvEvent(true, false, null).getBackListening();
        // initView must run first, because setData, setDataNo and initPieData write to the views
        // it looks up.
        initView();
        initData();
        initPieData();
    }

    /**
     * 初始化View
     */
    private void initView() {
        iv_wallet_eye = (ImageView) findViewById(R.id.iv_wallet_eye);
        total_image = (ImageView) findViewById(R.id.total_image);
        tv_total_assets_money = (TextView) findViewById(R.id.tv_total_assets_money);
        pie_chart_assets = (PieChart) findViewById(R.id.pie_chart_assets);
        tv_assets_vipcard_balance = (TextView) findViewById(R.id.tv_assets_vipcard_balance);
        tv_asets_credit_quota = (TextView) findViewById(R.id.tv_asets_credit_quota);
        tv_assets_discount = (TextView) findViewById(R.id.tv_assets_discount);
        tv_assets_integral = (TextView) findViewById(R.id.tv_assets_integral);
        total_name = (TextView) findViewById(R.id.total_name);
        iv_wallet_eye.setOnClickListener(this);
    }

    private void initData() {
        if (getIntent() != null) {
            // If the extra holds no UserInfo, the method returns here and the amounts, nickname
            // and avatar keep their layout defaults.
            mUserInfo = (UserInfo) getIntent().getExtras().get(BaseContans.PAY_TOTALASSETS);
            if (mUserInfo == null) {
                return;
            }
        }
        //是否开眼
        if (TextUtil.getString(this, BaseContans.PAY_YEA).equals("close")) {
            setDataNo();
        } else {
            setData();
        }
        total_name.setText(mUserInfo.getNick_name());
        // Loads the avatar into total_image, with app_icon passed as the fallback drawable.
        SysCtlUtil.setHeadView(this, total_image, mUserInfo.getHead_portrait(), R.drawable.app_icon);
    }

    /**
     * pie_chart表格数据
     */
    private void initPieData() {
        if (getIntent() != null) {
            mUserInfo = (UserInfo) getIntent().getExtras().get(BaseContans.PAY_TOTALASSETS);
            if (mUserInfo == null) {
                return;
            }
        }
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();
        List<Integer> colorList = new ArrayList<>();
        // Two slices appear when either balance is positive. For example, 120.5 and 0 give entries
        // 120.5 and 0, and the zero slice takes no angle. When both are zero or less, one grey
        // entry of 1 fills the whole ring.
        if (mUserInfo.getRemain_money() > 0.00 || mUserInfo.getRemain_credit_money() > 0.00) {
            xVals.add("会员卡");
            xVals.add("信用额度");
            // Converts the double to float through its string form, and exactly 0.00 becomes 0f.
            // Each entry's x-index (0, 1) matches its label's position in xVals.
            yVals.add(new BarEntry(Float.parseFloat(mUserInfo.getRemain_money() == 0.00 ? "0.00" :
                    String.valueOf(mUserInfo.getRemain_money())), 0));
            yVals.add(new BarEntry(Float.parseFloat(mUserInfo.getRemain_credit_money() == 0.00 ? "0.00" :
                    String.valueOf(mUserInfo.getRemain_credit_money())), 1));
            colorList.add(Color.parseColor("#F5E475"));
            colorList.add(Color.parseColor("#DF9DC2"));
        } else {
            xVals.add("");
            yVals.add(new BarEntry(1.0f, 0));
            colorList.add(Color.parseColor("#9c9c9c"));
        }
        final PieDataSet pieDataSet = new PieDataSet(yVals, "");
        pie_chart_assets.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {
                // The same two-slice test as above, so tapping the grey placeholder, whose label
                // is empty, shows no toast; getXIndex picks the slice's label from xVals.
                if (mUserInfo.getRemain_money() > 0.00 || mUserInfo.getRemain_credit_money() > 0.00) {
                    ToastUtils.showToast(TotalAssetsActivity.this, xVals.get(entry.getXIndex()));
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
        pieDataSet.setDrawValues(false);
        pie_chart_assets.setDrawSliceText(false);
        // Passing null clears any slice left highlighted.
        pie_chart_assets.highlightValues(null);
        pie_chart_assets.getLegend().setEnabled(false);
        pie_chart_assets.setDrawHoleEnabled(true);
        pie_chart_assets.setDrawCenterText(true);
        pie_chart_assets.setCenterTextSize(20f);
        pie_chart_assets.setCenterTextColor(Color.parseColor("#9c9c9c"));
        pie_chart_assets.setHoleColor(Color.WHITE);
        pie_chart_assets.setHoleRadius(60);
        pie_chart_assets.setDescription("");
        pie_chart_assets.animateXY(1000, 1000);
        pieDataSet.setColors(colorList);
        // Converts 2dp to pixels: at densityDpi 480 this is 2 × (480 / 160) = 6 pixels.
        float distance = 2f * (getResources().getDisplayMetrics().densityDpi / 160f);
        pieDataSet.setSelectionShift(distance);//被选中的pie块距离圆心距离增大的值
        PieData piedata = new PieData(xVals, pieDataSet);
        // Data is attached after all styling and listener setup.
        pie_chart_assets.setData(piedata);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wallet_eye:
                //闭眼
                if (isOpen) {
                    setDataNo();
                } else {
                    setData();
                }
                break;
        }
    }


    /**
     * Masks all five amount texts with wallet_no_tv and stores "close" so the hidden state
     * survives a restart.
     */
    private void setDataNo() {
        isOpen = false;
        iv_wallet_eye.setImageResource(R.drawable.wallet_yea_close);
        tv_total_assets_money.setText(getString(R.string.wallet_no_tv));
        tv_assets_vipcard_balance.setText(getString(R.string.wallet_no_tv));
        tv_asets_credit_quota.setText(getString(R.string.wallet_no_tv));
        tv_assets_discount.setText(getString(R.string.wallet_no_tv));
        tv_assets_integral.setText(getString(R.string.wallet_no_tv));
        TextUtil.setString(this, BaseContans.PAY_YEA, "close");
    }

    private void setData() {
        isOpen = true;
        iv_wallet_eye.setImageResource(R.drawable.wallet_yea_open);

        // The total and the member-card balance both show remain_money. A zero value skips
        // getFormatMoney and shows "0.00" directly.
        tv_total_assets_money.setText(getString(R.string.wallet_money,
                mUserInfo.getRemain_money() == 0.00 ? "0.00" :
                        TextUtil.getFormatMoney(String.valueOf(mUserInfo.getRemain_money()))));
        tv_assets_vipcard_balance.setText(getString(R.string.wallet_money,
                mUserInfo.getRemain_money() == 0.00 ? "0.00" :
                        TextUtil.getFormatMoney(String.valueOf(mUserInfo.getRemain_money()))));
        // The discount field shows the card number, or "0" when it is empty.
        if (!TextUtil.isEmptry(mUserInfo.getCard_number())) {
            tv_assets_discount.setText(mUserInfo.getCard_number());
        } else {
            tv_assets_discount.setText("0");
        }
        tv_assets_integral.setText(String.valueOf(mUserInfo.getSuper_point()));
        tv_asets_credit_quota.setText(getString(R.string.wallet_money,
                mUserInfo.getRemain_credit_money() == 0.00 ? "0.00" : TextUtil.getFormatMoney(String.valueOf(mUserInfo.getRemain_credit_money()))));
        TextUtil.setString(this, BaseContans.PAY_YEA, "open");
    }


}
