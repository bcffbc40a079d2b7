/*
 * Shows a food-ordering screen with a category list and a dish list, both filled with fixed sample
 * data. The dish adapter reports each add or remove through INumberSelector, which updates a
 * shared item count and money total. playAnimation moves a marker from a given window position to
 * the cart icon along a curve shaped by a control point. For additions, the count badge and total
 * text are refreshed only when the animation ends, while removals refresh them at once.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.home.adapter.OrderFoodInfoAdapter;
import com.zalteren.supermarry.supermarry.home.adapter.OrderFoodTypeAdapter;
import com.zalteren.supermarry.supermarry.home.bean.BizierEvaluator2;
import com.zalteren.supermarry.supermarry.home.bean.OrderFoodInfo;
import com.zalteren.supermarry.supermarry.home.bean.OrderFoodType;
import com.zalteren.supermarry.supermarry.home.bean.Point;

import java.util.ArrayList;
import java.util.List;

public class OrderFoodActivity extends BaseActivity {

    private XRecyclerView mTypes;
    private XRecyclerView mInfos;
    private OrderFoodTypeAdapter mOrderFoodTypeAdapter;
    private OrderFoodInfoAdapter mOrderFoodInfoAdapter;
    private ImageView card;
    /**
     * Running total in yuan as a double. Adding 12 and then 10 gives 22.0, which String.valueOf
     * shows as "22.0".
     */
    private double mTotalMoney = 0;
    private TextView mMoneyTV;
    private TextView mSelectorTV;
    /**
     * Number of items currently chosen. It is reset to 0 together with the total.
     */
    private int totalNumber = 0;
    private TextView mPayTV;
    private TextView mtjTV;

    public static void launch(Context context) {
        Intent intent = new Intent(context, OrderFoodActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_food);
        initView();
    }

    private void initView() {
        mTypes = (XRecyclerView) findViewById(R.id.order_food_type);
        mInfos = (XRecyclerView) findViewById(R.id.order_food_info);
        card = (ImageView) findViewById(R.id.order_food_card);
        mPayTV = (TextView) findViewById(R.id.order_info_pay);
        mtjTV = (TextView) findViewById(R.id.order_info_tj);
        mMoneyTV = (TextView) findViewById(R.id.order_total_money);
        mSelectorTV = (TextView) findViewById(R.id.order_food_number_red);
        // Hides the add icon of the shared title bar, which this screen does not use.
        findViewById(R.id.iv_add).setVisibility(View.GONE);
        findViewById(R.id.iv_back_black).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_desc)).setText("点餐");
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager lm1 = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        mTypes.setLayoutManager(lm);
        mInfos.setLayoutManager(lm1);
        // Pull-to-refresh and load-more are turned off on both lists because their data is fixed.
        mTypes.setLoadingMoreEnabled(false);
        mTypes.setPullRefreshEnabled(false);
        mInfos.setLoadingMoreEnabled(false);
        mInfos.setPullRefreshEnabled(false);
        // The third constructor argument is the price as a string, parsed at every selection
        // change.
        List<OrderFoodInfo> infos = new ArrayList<>();
        infos.add(new OrderFoodInfo("西红柿鸡蛋面", "月售100份", "12", ""));
        infos.add(new OrderFoodInfo("西红柿鸡蛋面2", "月售120份", "10", ""));
        mOrderFoodInfoAdapter = new OrderFoodInfoAdapter(this, infos);
        mOrderFoodInfoAdapter.setiNumberSelector(new OrderFoodInfoAdapter.INumberSelector() {
            @Override
            public void setNumber(String type, OrderFoodInfo orderFoodInfo) {
                // Parsed on each call, so a price of "12" becomes 12.0. A non-numeric price would
                // make Double.valueOf throw.
                double price = Double.valueOf(orderFoodInfo.price);
                // "1" means an item was added, and any other type string is treated as a removal.
                if (type.equals("1")) {
                    // On an add only the values and visibility change here. playAnimation's end
                    // listener writes the new count and total.
                    totalNumber++;
                    mTotalMoney = mTotalMoney + price;
                    mPayTV.setVisibility(View.VISIBLE);
                    mtjTV.setVisibility(View.GONE);
                    mMoneyTV.setVisibility(View.VISIBLE);
                } else {
                    totalNumber--;
                    mTotalMoney = mTotalMoney - price;
                    // On a removal the badge is updated immediately, since no animation follows.
                    mSelectorTV.setText(String.valueOf(totalNumber));
                    // When the total drops to zero or below, both counters reset and the pay views
                    // give way to the empty-cart view. Example: one 12 item removed gives 12 - 12
                    // = 0, so everything is hidden.
                    if (mTotalMoney <= 0) {
                        mTotalMoney = 0;
                        totalNumber = 0;
                        mPayTV.setVisibility(View.GONE);
                        mtjTV.setVisibility(View.VISIBLE);
                        mMoneyTV.setVisibility(View.GONE);
                        mSelectorTV.setVisibility(View.GONE);
                    }
                    // Formats the total with a string resource that takes one argument.
                    mMoneyTV.setText(getString(R.string.repayment_money_, String.valueOf(mTotalMoney)));
                }
            }
        });
        mInfos.setAdapter(mOrderFoodInfoAdapter);
        List<OrderFoodType> types = new ArrayList<>();
        types.add(new OrderFoodType("面条"));
        types.add(new OrderFoodType("米饭"));
        types.add(new OrderFoodType("套餐"));
        mOrderFoodTypeAdapter = new OrderFoodTypeAdapter(this, types);
        mTypes.setAdapter(mOrderFoodTypeAdapter);
    }

    /**
     * position holds the start point in window coordinates as {x, y}.
     */
    public void playAnimation(int[] position) {
        final ImageView mImg = new ImageView(this);
        mImg.setImageResource(R.drawable.order_selector_red);
        mImg.setScaleType(ImageView.ScaleType.MATRIX);
        // The marker is added to the decor view so it can travel over all content on screen.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        rootView.addView(mImg);
        int[] des = new int[2];
        // Window coordinates of the cart, so the end point is the cart's centre.
        card.getLocationInWindow(des);
        final Point startPosition = new Point(position[0], position[1]);
        final Point endPosition = new Point(des[0] + card.getWidth() / 2, des[1] + card.getHeight() / 2);
        // Example: start (100,800) and end (300,1600) give control point ((100+300)/2 - 100, 800 -
        // 200) = (100,600), using integer division.
        int pointX = (startPosition.x + endPosition.x) / 2 - 100;//贝塞尔控制点：中点向左偏移100
        int pointY = startPosition.y - 200;//控制点在起点上方200
        Point controllPoint = new Point(pointX, pointY);
        // The evaluator receives the control point and maps each animation fraction between the
        // two points to a Point.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BizierEvaluator2(controllPoint), startPosition, endPosition);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame moves the marker's top-left corner to the evaluated point.
                Point point = (Point) valueAnimator.getAnimatedValue();
                mImg.setX(point.x);
                mImg.setY(point.y);
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
                // The badge and total are only shown if money remains, because removals made
                // during the flight may have reset them to zero.
                if (mTotalMoney > 0) {
                    mSelectorTV.setVisibility(View.VISIBLE);
                    mMoneyTV.setText(getString(R.string.repayment_money_, String.valueOf(mTotalMoney)));
                    mSelectorTV.setText(String.valueOf(totalNumber));
                }
                // Every call adds one marker view, and the marker is removed here once it lands.
                rootView.removeView(mImg);
            }
        });
    }
}
