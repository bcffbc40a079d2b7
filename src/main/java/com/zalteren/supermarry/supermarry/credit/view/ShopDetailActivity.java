/*
 * Shows one shop's details from a ShopInfo passed in the launch intent: name, style, address,
 * opening hours and a star rating drawn as an image plus a score label. The comment list is hidden
 * and a comment text view is shown instead, and tapping the back area finishes the activity. All
 * displayed data comes from the intent extra stored under SHOP_DETAIL; nothing here is fetched
 * from the network.
 */
package com.zalteren.supermarry.supermarry.credit.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.credit.bean.ShopInfo;

/**
 * 店铺详情
 */

public class ShopDetailActivity extends BaseActivity implements View.OnClickListener {
    private ShopInfo shopInfo;
    /**
     * This extra key is shared by launch, which writes the parcelable, and initData, which reads
     * it back.
     */
    public static final String SHOP_DETAIL = "shop_detail";

    public static void launch(Context context, ShopInfo shopInfo) {
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra(SHOP_DETAIL, shopInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surround_list_details);
        initData();
    }

    private void initData() {
        // Without the extra, the method returns before any view is filled or the back area gets
        // its listener, so the layout keeps its default content.
        if (getIntent() == null || getIntent().getParcelableExtra(SHOP_DETAIL) == null) {
            return;
        }
        ShopInfo mapStoreInfoModel = getIntent().getParcelableExtra(SHOP_DETAIL);

        TextView de_store_name = (TextView) getView(R.id.de_store_name, false);
        TextView details_type = (TextView) getView(R.id.details_type, false);
        TextView de_condition = (TextView) getView(R.id.de_condition, false);
        TextView de_work_time = (TextView) getView(R.id.de_work_time, false);
        TextView details_consume = (TextView) getView(R.id.details_consume, false);
        TextView de_addresss = (TextView) getView(R.id.de_addresss, false);
        TextView details_match = (TextView) getView(R.id.details_match, false);
        TextView tv_surround_comment = (TextView) getView(R.id.tv_surround_comment, false);
        ListView lv_de_commet = (ListView) getView(R.id.lv_de_commet, false);
        ImageView details_star = (ImageView) getView(R.id.details_star, false);
        lv_de_commet.setVisibility(View.GONE);
        tv_surround_comment.setVisibility(View.VISIBLE);
        // Registers the back area with this activity as listener; onClick finishes the activity
        // when it sees this id.
        getView(R.id.ll_back_content, true);

        de_store_name.setText(mapStoreInfoModel.name);
        details_type.setText(mapStoreInfoModel.store_style);
        de_addresss.setText(mapStoreInfoModel.actual_address);
        // The hours label puts a fixed caption before work_time.
        de_work_time.setText("营业时间：" + mapStoreInfoModel.work_time);

        // Ratings 0 to 4 each pick their own drawable and score. Any other value, including a
        // negative one or one above 5, falls to the last branch, so the_star = 7 shows 5分 with the
        // five-star image.
        if (mapStoreInfoModel.the_star == 0) {
            details_star.setBackgroundDrawable(getResources().getDrawable(R.drawable.five_gray));
            details_match.setText("0分");
        } else if (mapStoreInfoModel.the_star == 1) {
            details_star.setBackgroundDrawable(getResources().getDrawable(R.drawable.five_one));
            details_match.setText("1分");
        } else if (mapStoreInfoModel.the_star == 2) {
            details_match.setText("2分");
            details_star.setBackgroundDrawable(getResources().getDrawable(R.drawable.five_two));
        } else if (mapStoreInfoModel.the_star == 3) {
            details_match.setText("3分");
            details_star.setBackgroundDrawable(getResources().getDrawable(R.drawable.five_three));
        } else if (mapStoreInfoModel.the_star == 4) {
            details_match.setText("4分");
            details_star.setBackgroundDrawable(getResources().getDrawable(R.drawable.five_four));
        } else {
            details_match.setText("5分");
            details_star.setBackgroundDrawable(getResources().getDrawable(R.drawable.five_five));

        }

    }


    /**
     * This copy is public, unlike the private ones in the repayment screens; when is is true,
     * clicks go to onClick.
     */
    public View getView(int viewId, boolean is) {
        View view = findViewById(viewId);
        if (is) {
            view.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.ll_back_content == id) {
            finish();
        }
    }
}
