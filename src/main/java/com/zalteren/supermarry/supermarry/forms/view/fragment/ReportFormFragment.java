/*
 * Shows how income in a chosen date range splits across payment categories, as a pie chart, a
 * total, refund and trade counts, and a two-column grid of per-category totals. getPieData drives
 * the flow: it takes per-payment-type sums from DBUtil through queryByScope, merges the types into
 * five category keys, turns them into percentages, and fills the percentage map, colour list and
 * grid list through addData. The last date range is kept in a field, so a pull-to-refresh or a
 * resume after a pause can run the same query again. A pull-to-refresh also recomputes the range
 * and writes it into the parent FormFragmentV2 before it reloads.
 */
package com.zalteren.supermarry.supermarry.forms.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseFragment;
import com.zalteren.supermarry.supermarry.forms.adapter.ShopFormAdapter;
import com.zalteren.supermarry.supermarry.forms.bean.CountListBean;
import com.zalteren.supermarry.supermarry.service.utils.DateUtils;
import com.zalteren.supermarry.supermarry.utils.SuperSwipeRefreshLayout.SuperSwipeRefreshLayout;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReportFormFragment extends BaseFragment {

    View mView;
    TextView mTv_income, tv_refund_count, tv_trade_count, tv_shopform_nodata;
    PieChart mChart;
    XRecyclerView xrv_shopform_item;
    ShopFormAdapter mShopFormAdapter;
    /**
     * Merged category key of the row being built; getPieData sets it before each addData call, and
     * addData reads it.
     */
    String pay_type;
    /**
     * Grid row being filled in for the current key; getPieData makes a new one for each key.
     */
    CountListBean countListBeanbean;
    /**
     * Slice colours in the same order as percentageMap's keys, because addData appends to both
     * together.
     */
    List<Integer> colorList = new ArrayList<Integer>();//颜色
    /**
     * Category label to percentage of the total, kept in insertion order so slice i matches colour
     * i.
     */
    LinkedHashMap<String, Float> percentageMap = new LinkedHashMap<String, Float>();//比率
    /**
     * Rows for the grid; this is the list passed to the adapter in initData, refilled by
     * getPieData before it notifies the adapter.
     */
    List<CountListBean> showFormList = new ArrayList<CountListBean>();//表格数据集合
    /**
     * Last range given to getPieData; onResume and the refresh listener query it again.
     */
    private String[] date;

    private SuperSwipeRefreshLayout report_form_refresh;
    private TextView textView;
    private ImageView imageView;
    private ProgressBar progressBar;
    /**
     * Never cleared once set, so after the first pause every later resume reloads the data.
     */
    private boolean isPause = false;

    /**
     * Raw sums per payment-type key as returned by the database query.
     */
    Map<String, Float> totalMoneMap = new HashMap<String, Float>();
    /**
     * The same sums merged into the keys "1", "2", "14", "21" and "3".
     */
    Map<String, Float> newtotalMoneMap = new HashMap<String, Float>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.item_report_chart_pie, null);
        initView();
        initData();
        return mView;
    }

    public void initView() {

        report_form_refresh = (SuperSwipeRefreshLayout) mView.findViewById(R.id.report_form_refresh);
        mTv_income = (TextView) mView.findViewById(R.id.tv_income);
        tv_refund_count = (TextView) mView.findViewById(R.id.tv_refund_count);
        tv_trade_count = (TextView) mView.findViewById(R.id.tv_trade_count);
        mChart = (PieChart) mView.findViewById(R.id.pie_chart);
        mChart.setVisibility(View.VISIBLE);
        xrv_shopform_item = (XRecyclerView) mView.findViewById(R.id.xrv_shopform_item);
        // 没有数据的示意
        tv_shopform_nodata = (TextView) mView.findViewById(R.id.tv_shopform_nodata);
    }

    public void initData() {
        xrv_shopform_item.setLoadingMoreEnabled(false);
        xrv_shopform_item.setPullRefreshEnabled(false);
        // Two rows per line in the grid of per-category totals.
        xrv_shopform_item.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mShopFormAdapter = new ShopFormAdapter(getActivity(), showFormList);
        xrv_shopform_item.setAdapter(mShopFormAdapter);

        // The maps are still empty here, so the chart starts as the single grey placeholder slice.
        initPieData(); //首次使用饼图

        //设置自定义的头布局
        View child = LayoutInflater.from(report_form_refresh.getContext()).inflate(R.layout.layout_head, null);
        progressBar = (ProgressBar) child.findViewById(R.id.pb_view);
        textView = (TextView) child.findViewById(R.id.text_view);
        textView.setText("下拉刷新");
        imageView = (ImageView) child.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.down_arrow);
        progressBar.setVisibility(View.GONE);
        report_form_refresh.setHeaderView(child);

        report_form_refresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                textView.setText("正在刷新");
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // The ledger hosting this page downloads again and then refreshes its pages.
                FormFragmentV2 fragmentV2 = (FormFragmentV2) getParentFragment();
                // Offset 0 is passed, and the two returned strings are used as the start and end
                // of the range.
                date = DateUtils.betweenDateAndStamp(date, 0, "yyyy-MM-dd HH:mm");
                fragmentV2.mStartTime = date[0];
                fragmentV2.mEndTime = date[1];
                //明细
                fragmentV2.initFormDetailNetData(0);
                //表格
                getPieData(date, 2);

                // The spinner is stopped after a fixed three seconds, whether or not the queries
                // above have finished. Views may only be touched on the UI thread, so the stop is
                // posted back through the refresh layout.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(3 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        report_form_refresh.post(new Runnable() {
                            @Override
                            public void run() {
                                if (report_form_refresh.isRefreshing()) {
                                    report_form_refresh.setRefreshing(false);
                                }
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean canPullDown) {
                // Past the pull threshold the arrow turns 180 degrees and the hint changes to
                // release-to-refresh.
                textView.setText(canPullDown ? "松开刷新" : "下拉刷新");
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(canPullDown ? 180 : 0);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 初始化饼图
     */
    public void initPieData() {

        Iterator iterator = percentageMap.keySet().iterator();
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals = new ArrayList<Entry>();

        // X labels and entries share index i, taken in the map's insertion order so they line up
        // with colorList.
        if (percentageMap != null && percentageMap.size() > 0) {
            for (int i = 0; i < percentageMap.size(); i++) {
                if (iterator.hasNext()) {
                    String title = (String) iterator.next();
                    xVals.add(i, title);
                    BarEntry entry = new BarEntry(percentageMap.get(title),
                            i);
                    yVals.add(entry);
                }
            }
        } else {
            // With no data, one slice of value 100 fills the whole ring under a no-income label.
            xVals.add(0, "暂无收益");
            BarEntry entry = new BarEntry(100, 0);
            yVals.add(entry);
        }

        // y轴的数据集合
        PieDataSet mPieDataSet = new PieDataSet(yVals, "");

        if (percentageMap != null && percentageMap.size() > 0) {
            mPieDataSet.setColors(colorList);
        } else {
            List<Integer> color = new ArrayList<Integer>();
            color.add(Color.parseColor("#9FA0A0"));
            mPieDataSet.setColors(color);
        }

        // 是否在图上显示数值
        mPieDataSet.setDrawValues(false);

        // Labels and the data set pair up by index, which is why xVals is built with the same i as
        // the entries.
        PieData pieData = new PieData(xVals, mPieDataSet);
        // 设置值的字体颜色
        pieData.setValueTextColor(Color.BLACK);

        mChart.setDrawSliceText(false);
        // 清除高亮
        mChart.highlightValues(null);
        // 隐藏图例
        mChart.getLegend().setEnabled(false);
        mChart.setCenterText("总收入");
        mChart.setCenterTextSize(16f);
        mChart.setCenterTextColor(Color.parseColor("#9c9c9c"));
        mChart.setHoleColor(Color.WHITE);
        mChart.setHoleRadius(60f);
        // 设置描述
        mChart.setDescription("");
        //设置在y轴和x轴上的动画
        mChart.animateXY(1000, 1000);
        mChart.setData(pieData);
        mChart.invalidate();
    }

    /**
     * scopeType is passed on to queryByScope, where only 2 runs the range queries. A null or empty
     * range leaves every view and list as it was, but the range is still stored.
     */
    public void getPieData(String[] date, int scopeType) {

        this.date = date;
        if (date != null) {
            if (date.length > 0) {
                //清空所有数据，拿新的数据
                clearData();

                // Running sums for each merged category. A key seen again adds to the sum already
                // put under its merged key.
                float totalMoney = 0;
                float aliTemp = 0, wxTemp = 0, vipTemp = 0, unionTemp = 0, otherTemp = 0;
                //获取每种数据，并累加值
                totalMoneMap = queryByScope(date, scopeType);
                for (String key : totalMoneMap.keySet()) {
                    if (key.equals("1") || key.equals("11")) {
                        aliTemp += totalMoneMap.get(key);
                        newtotalMoneMap.put("1", aliTemp);
                    } else if (key.equals("2") || key.equals("12")) {
                        wxTemp += totalMoneMap.get(key);
                        newtotalMoneMap.put("2", wxTemp);
                    } else if (key.equals("14")) {
                        vipTemp += totalMoneMap.get(key);
                        newtotalMoneMap.put("14", vipTemp);
                    } else if (key.equals("21") || key.equals("22") || key.equals("31") || key.equals("32") || key.equals("41") || key.equals("42")) {
                        unionTemp += totalMoneMap.get(key);
                        newtotalMoneMap.put("21", unionTemp);
                    } else {
                        otherTemp += totalMoneMap.get(key);
                        newtotalMoneMap.put("3", otherTemp);
                    }
                }

                //计算总额
                Set<String> keySet = newtotalMoneMap.keySet();
                // The total is the sum over the merged categories, which equals the sum of all raw
                // sums.
                Iterator<String> iterator = keySet.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    totalMoney += newtotalMoneMap.get(key);
                }
                //设置总额
                mTv_income.setText(formatMoney(totalMoney));
                //设置退款数
                tv_refund_count.setText(DBUtil.queryRefundCountByData(getActivity(), date));

                // Each merged key becomes one grid row plus one percentage entry. For example, raw
                // {"1":10, "11":5, "2":5} merges to {"1":15, "2":5}, the total is 20, and Alipay
                // gets 75 and WeChat 25.
                iterator = keySet.iterator();
                while (iterator.hasNext()) {
                    pay_type = iterator.next();
                    countListBeanbean = new CountListBean();
                    // In float arithmetic a total of zero gives NaN or infinity here rather than
                    // throwing.
                    float percentage = newtotalMoneMap.get(pay_type) / totalMoney * 100;
                    switch (pay_type) {
                        case "1":
                        case "11":
                        case "16":
                        case "18":
                            addData("支付宝", percentage, "#009EE7");
                            break;
                        case "2":
                        case "12":
                        case "17":
                        case "19":
                            addData("微信", percentage, "#289739");
                            break;
                        case "14":
                            addData("会员消费", percentage, "#C06822");
                            break;
                        case "21":
                        case "22":
                        case "31":
                        case "32":
                        case "41":
                        case "42":
                            addData("银行卡", percentage, "#FFCC5E");
                            break;
                        case "3":
                        case "4":
                        case "5":
                        case "6":
                        case "98":
                        case "99":
                        case "97":
                            addData("其他", percentage, "#FAFAD2");
                            break;
                    }
                    // Skips a row whose pay type is still null, that is, a key that matched no
                    // case.
                    if (countListBeanbean.getPay_type() != null) {
                        showFormList.add(countListBeanbean);
                    }
                }

                // The grid is refreshed here; the chart itself is only redrawn by initPieData.
                mShopFormAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * money is the percentage for the pie. The row's total comes from the merged sum of the
     * current pay_type field, so getPieData must set pay_type and countListBeanbean before calling
     * this. The total is written as a float string, for example 15.0.
     */
    public void addData(String key, float money, String color) {
        percentageMap.put(key, money);
        colorList.add(Color.parseColor(color));
        countListBeanbean.setPay_type(key);
        countListBeanbean.setTotal(String.valueOf(newtotalMoneMap.get(pay_type)));
    }

    /**
     * 根据时间查询
     */
    public Map<String, Float> queryByScope(String[] date, int scope) {

        // Any scope other than 2 returns this empty map, which leaves the chart with no slices.
        Map<String, Float> resultMap = new HashMap<String, Float>();
        // Besides the sums, scope 2 also writes the trade count straight into its view.
        switch (scope) {
            case 2://时间段
                //总收益
                resultMap = DBUtil.queryTotalMoneByTwoDate(getActivity(), date);
                //交易笔数
                tv_trade_count.setText(DBUtil.queryTransCountByTwoDate(getActivity(), date));
                break;
            default:
                break;
        }
        return resultMap;
    }

    /**
     * Resets every collection so that repeated loads do not pile up slices, colours or rows.
     */
    public void clearData() {
        totalMoneMap.clear();
        percentageMap.clear();
        colorList.clear();
        showFormList.clear();
        newtotalMoneMap.clear();
    }

    /**
     * 格式化显示最后两位
     */
    public String formatMoney(double money) {

        // The BigDecimal holds the exact binary value of the double and is rounded half-up to two
        // places. For example, 1234.567 becomes 1234.57.
        BigDecimal bd = new BigDecimal(money);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        // Converting back to double drops trailing zeros, so 12.50 is shown as 12.5.
        double pay = bd.doubleValue();

        return String.valueOf(pay);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks that the next onResume should reload the stored range.
        this.isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume, before any pause, nothing is reloaded here.
        if (this.isPause) {
            getPieData(date, 2);
        }
    }


}
