/*
 * Shows a store's detail page: the layout is inflated, views are bound, and request parameter maps
 * keyed by the intent's "store" extra are built for the store details and for its reviews. JSON
 * objects placed in Message.obj are handled by mHandler. A message with what 39 fills the review
 * list, and a message with what 64 fills the store name, star image, opening hours, type, address
 * and event name. Both branches accept a response only when status is "true" or "1", or code is
 * "200". Both cancel the shared loading dialog in a finally block, whether parsing succeeds or
 * throws.
 */
package com.zalteren.supermarry.supermarry.credit.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseFragmentActivity;
import com.zalteren.supermarry.supermarry.credit.adapter.CardCommentAdapter;
import com.zalteren.supermarry.supermarry.model.CardCommentModel;
import com.zalteren.supermarry.supermarry.utils.ui.LoadingDialog;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurroundListDetailsActivity extends BaseFragmentActivity {

    private ImageView details_star;//星
    private TextView de_store_name, details_match, details_type, details_consume,
            de_addresss, de_condition, de_number,de_work_time;
    String store;
    private ExecutorService threadPool = Executors.newFixedThreadPool(5);
    private Map<String, SoftReference<Bitmap>> imageCeche = new HashMap<String, SoftReference<Bitmap>>();
    /**
     * Collects comments from every what-39 message and is never cleared here, so a second response
     * is appended after the first rather than replacing it.
     */
    private List<CardCommentModel> list_CardComment = new ArrayList<CardCommentModel>();
    /**
     * Created in initView and cancelled by both handler branches, so initView must run before any
     * message is handled.
     */
    private LoadingDialog loadingDialog;
    private ListView lv_de_commet;
    private ImageView iv_address, iv_call, iv_park, iv_wifi;
    private TextView tv_surround_comment, text_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_surround_list_details);
        // Binds every view and the dialog that mHandler writes to; a message handled before this
        // would find null fields.
        initView();
        superStoreDetail();
        getGoodsReview();
    }

    private void initView() {
        loadingDialog=new LoadingDialog(SurroundListDetailsActivity.this);
        de_store_name = (TextView) findViewById(R.id.de_store_name);
        details_match = (TextView) findViewById(R.id.details_match);
        details_type = (TextView) findViewById(R.id.details_type);
        details_consume = (TextView) findViewById(R.id.details_consume);
        de_addresss = (TextView) findViewById(R.id.de_addresss);
        de_condition = (TextView) findViewById(R.id.de_condition);
        de_number = (TextView) findViewById(R.id.de_number);
        de_work_time= (TextView) findViewById(R.id.de_work_time);
        details_star = (ImageView) findViewById(R.id.details_star);
        iv_address = (ImageView) findViewById(R.id.iv_address);
        iv_call = (ImageView) findViewById(R.id.iv_call);
        iv_park = (ImageView) findViewById(R.id.iv_park);
        iv_wifi = (ImageView) findViewById(R.id.iv_wifi);
        lv_de_commet = (ListView) findViewById(R.id.lv_de_commet);
        text_back= (TextView) findViewById(R.id.text_back);
        // Tapping the back text only closes this activity.
        text_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_surround_comment= (TextView) findViewById(R.id.tv_surround_comment);
           }
    /**
     * Builds a one-entry map from key "cashier" to the intent's "store" extra, reading the key
     * back from index 0 of the list; a missing extra puts a null value in the map.
     */
    private void getGoodsReview() {
        List<String> list_params = new ArrayList<String>();
        list_params.add("cashier");
        Map<String, Object> map_params = new HashMap<>();
        map_params.put(list_params.get(0), getIntent().getStringExtra("store"));
    }


    /**
     * 构建商家详情请求参数
     */
    public void superStoreDetail() {
        // Same construction as getGoodsReview, but the single key is "store".
        List<String> list_params = new ArrayList<String>();
        list_params.add("store");
        Map<String, Object> map_params = new HashMap<>();
        map_params.put(list_params.get(0), getIntent().getStringExtra("store"));
    }

    /**
     * With no Looper argument the Handler binds to the thread that creates it, here the activity's
     * UI thread, so handleMessage may touch views directly.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JSONObject mJsonObject = null;
            // obj must be a JSONObject or the cast throws; a null obj reaches the first getString
            // as a NullPointerException, which is not caught, though finally still runs.
            mJsonObject = (JSONObject) msg.obj;
            switch (msg.what) {
                case 39:
                    try {
                        // getString throws JSONException when "status" is absent, so such a
                        // response goes to the catch before "code" is checked.
                        if (mJsonObject.getString("status").toString().equals("true")
                                || mJsonObject.getString("status").toString().equals("1")
                                || mJsonObject.getString("code").toString().equals("200")) {
                            // sum and page must be present even though only list drives the view;
                            // a missing key aborts the whole branch.
                            String statu = mJsonObject.getString("sum").toString();
                            String page=mJsonObject.getString("page").toString();
                            JSONArray list = mJsonObject.getJSONArray("list");
                            // An empty list shows the tv_surround_comment placeholder; otherwise
                            // INVISIBLE hides it but keeps its layout space.
                            if (list.length() < 1) {
                                tv_surround_comment.setVisibility(View.VISIBLE);
                            } else {
                                tv_surround_comment.setVisibility(View.INVISIBLE);
                                for (int i = 0; i < list.length(); i++) {

                                    String id = list.getJSONObject(i).getString("id");
                                    String vip_card = list.getJSONObject(i).getString("vip_card");
                                    String order_sn = list.getJSONObject(i).getString("order_sn");
                                    String star = list.getJSONObject(i).getString("star");
                                    String content = list.getJSONObject(i).getString("content");
                                    String images = list.getJSONObject(i).getString("images");
                                    String views = list.getJSONObject(i).getString("views");
                                    String likes = list.getJSONObject(i).getString("likes");
                                    String add_time = list.getJSONObject(i).getString("add_time");
                                    // Each entry needs all nine keys; if entry 3 of 5 lacks
                                    // "likes", entries 1 and 2 stay in the list but the adapter
                                    // below is never set.
                                    CardCommentModel mCardCommentModel = new CardCommentModel(id, images, id, add_time, star, content, views);
                                    list_CardComment.add(mCardCommentModel);
                                }
                            }
                            // A new adapter is built over the whole accumulated list on every
                            // success, including when the list is empty.
                            lv_de_commet.setAdapter(new CardCommentAdapter(list_CardComment, SurroundListDetailsActivity.this));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        loadingDialog.cancel();
                    }
                    break;
                case 64:
                    try {
                        if (mJsonObject.getString("status").toString().equals("true")
                                || mJsonObject.getString("status").toString().equals("1")
                                || mJsonObject.getString("code").toString().equals("200")) {
                            JSONObject list = mJsonObject.getJSONObject("list");

                            String name = list.getString("name");
                            de_store_name.setText(name);

                            String logo = list.getString("logo");

                            // The raw value is shown as text and also picks the star image: "0"
                            // gray, "1" to "4" the matching image, and anything else, such as "5"
                            // or "4.5", five_five.
                            String the_star = list.getString("the_star");
                            details_match.setText(the_star);
                            if (the_star.equals("0")) {
                                details_star.setBackgroundDrawable(getResources().getDrawable(R.drawable.five_gray));
                            } else if (the_star.equals("1")) {
                                details_star.setBackgroundDrawable(getResources().getDrawable(R.drawable.five_one));
                            } else if (the_star.equals("2")) {
                                details_star.setBackgroundDrawable(getResources().getDrawable(R.drawable.five_two));
                            } else if (the_star.equals("3")) {
                                details_star.setBackgroundDrawable(getResources().getDrawable(R.drawable.five_three));
                            } else if (the_star.equals("4")) {
                                details_star.setBackgroundDrawable(getResources().getDrawable(R.drawable.five_four));
                            } else {
                                details_star.setBackgroundDrawable(getResources().getDrawable(R.drawable.five_five));
                            }

                            String store = list.getString("store");


                            String work_time = list.getString("work_time");
                            // Prefixes the opening-hours label to the server value.
                            de_work_time.setText("营业时间："+work_time);
                            String company_tel = list.getString("company_tel");


                            String store_style = list.getString("store_style");
                            details_type.setText(store_style);

                            String gps_x = list.getString("gps_x");

                            String gps_y = list.getString("gps_y");

                            String actual_address = list.getString("actual_address");
                            de_addresss.setText(actual_address);
                            // store_event must be an array or getJSONArray throws; each event
                            // overwrites de_condition, so with events A then B the view shows B,
                            // and with none it keeps its layout text.
                            JSONArray store_event = list.getJSONArray("store_event");
                            if(!list.getJSONArray("store_event").equals("[]")){
                                for (int j = 0; j < store_event.length(); j++) {
                                    String activity_id = store_event.getJSONObject(j).getString("activity_id");

                                    String event_logo = store_event.getJSONObject(j).getString("event_logo");

                                    String event_content = store_event.getJSONObject(j).getString("event_content");

                                    String activity_name = store_event.getJSONObject(j).getString("activity_name");

                                    String activity_desc = store_event.getJSONObject(j).getString("activity_desc");

                                    String condition_type = store_event.getJSONObject(j).getString("condition_type");

                                    String end_time = store_event.getJSONObject(j).getString("end_time");
                                    de_condition.setText(activity_name);

                                }
                            }

                            // stop and wifi are still read, so a response missing either key
                            // throws here after the earlier views were already updated.
                            String stop = list.getString("stop");

                            String wifi = list.getString("wifi");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Cancels the dialog on success, on a parse failure and on a failed status
                        // check alike.
                        loadingDialog.cancel();
                    }
                    break;
            }
        }
    };

}
