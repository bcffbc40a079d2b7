/*
 * Shows an order summary screen with a titled header that has a back handler, several order text
 * fields, a commit button, and one inflated row per order entry. onCreate sets the layout and
 * builds the title before initView runs. initView looks up the views, registers the activity as
 * the button's click listener, fills orderList with two entries and appends a row for each to
 * ll_order_item. Rows are added in list order, so the first entry appears at the top.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.home.bean.OrderBean_Test;
import com.zalteren.supermarry.supermarry.utils.ui.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/*
* 提交订单
*/
public class CommitOrderActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout ll_order_item;
    private TextView tv_commit_order_msg,tv_commit_order_time,tv_commit_shopname,tv_commit_order_number,tv_commit_order_lunch_boxmoney,tv_wait_to_pay;
    private Button btn_commit_order;
    /**
     * Created with the activity, so each instance starts empty before initView adds its two
     * entries.
     */
    private List<OrderBean_Test> orderList=new ArrayList<OrderBean_Test>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_order);
        new TitleBuilder(this)
                .setTitleDesc("提交订单", Color.BLACK)
                .getAddIvEvent(true, false, null)
                .getBackListening();
        initView();
        initData();
    }

    public static void launch(Context contextFrom){
        Intent intent = new Intent(contextFrom,CommitOrderActivity.class);
        contextFrom.startActivity(intent);
    }
    private void initView() {
        ll_order_item=(LinearLayout) findViewById(R.id.ll_order_item);
        tv_commit_order_msg=(TextView)findViewById(R.id.tv_commit_order_msg);
        tv_commit_order_time=(TextView) findViewById(R.id.tv_commit_order_time);
        tv_commit_shopname=(TextView)findViewById(R.id.tv_commit_shopname);
        // tv_commit_order_number is bound to the view with id tv_commit_order_lunch_boxnumber, so
        // the field name and the id differ.
        tv_commit_order_number=(TextView)findViewById(R.id.tv_commit_order_lunch_boxnumber);
        tv_commit_order_lunch_boxmoney=(TextView)findViewById(R.id.tv_commit_order_lunch_boxmoney);
        tv_wait_to_pay=(TextView)findViewById(R.id.tv_wait_to_pay);
        btn_commit_order=(Button)findViewById(R.id.btn_commit_order);
        btn_commit_order.setOnClickListener(this);

        orderList.add(new OrderBean_Test("番茄炒蛋",2,"12"));
        orderList.add(new OrderBean_Test("红烧牛肉",2,"18"));

        for(int i=0;i<orderList.size();i++){
            // Inflated with a null parent, so the row's root layout params are only resolved when
            // addView attaches it to ll_order_item.
            View view = LayoutInflater.from(this).inflate(R.layout.item_order_type,null);
            // These row fields are overwritten on every pass, so after the loop they refer only to
            // the views of the last row.
            tv_order_item_name=(TextView) view.findViewById(R.id.tv_order_item_name) ;
            order_item_number=(TextView) view.findViewById(R.id.order_item_number) ;
            order_item_money= (TextView) view.findViewById(R.id.order_item_money) ;
            iv_order_item=(ImageView)view.findViewById(R.id.iv_order_item);
            tv_order_item_name.setText(orderList.get(i).name);
            // Concatenation turns the int count into text, e.g. 2 becomes "2". An int passed
            // straight to setText would be read as a string resource id.
            order_item_number.setText(""+orderList.get(i).number);
            order_item_money.setText(orderList.get(i).price);
            ll_order_item.addView(view);
        }
    }
    private void initData() {

    }

    private TextView tv_order_item_name,order_item_number,order_item_money;
    private ImageView iv_order_item;
    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id, and the commit button is the only view that registers
        // this listener.
        switch (v.getId()){
            case R.id.btn_commit_order:
                break;


        }

    }
}
