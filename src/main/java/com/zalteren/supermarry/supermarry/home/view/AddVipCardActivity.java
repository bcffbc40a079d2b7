/*
 * Lists stores whose member cards the user can add, fetches them from the server in pages of ten,
 * and registers and activates a card when a row's activation button is tapped. onCreate reads the
 * stored user id, binds the views, and gives every non-EditText view a touch listener that hides
 * the keyboard. It then wires the list and adapter, and asks for page 1 with an empty search when
 * the network is up. The search button, the list's load-more callback and the response handler
 * share count and fromEditText. A search resets count to 1 and replaces pageList, a load-more
 * appends to it, and each status-1 page advances count. Activation chains two requests:
 * registering returns a card number, whose details are fetched and saved to the local database
 * before the row shows it as activated.
 */
package com.zalteren.supermarry.supermarry.home.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.base.BaseContans;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.home.adapter.AddVipCardAdapter;
import com.zalteren.supermarry.supermarry.home.bean.SearchStoreBean;
import com.zalteren.supermarry.supermarry.home.bean.SearchStorePageBean;
import com.zalteren.supermarry.supermarry.home.bean.VipCardDetailBean;
import com.zalteren.supermarry.supermarry.home.viewholder.AddVipCardVh;
import com.zalteren.supermarry.supermarry.utils.greendao.DBUtil;
import com.zalteren.supermarry.supermarry.utils.greendao.VipCardInfo;
import com.zalteren.supermarry.supermarry.utils.greendao.VipCardNoInfo;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.utils.other.ToastUtils;
import com.zalteren.supermarry.supermarry.utils.ui.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddVipCardActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Last parsed result of getNetData; its data entries are copied into mList.
     */
    private SearchStoreBean mSearchStoreBean;
    private XRecyclerView xRv_addvipcard;
    /**
     * Rows filled by getNetData. The adapter built in initData is given pageList, not this list.
     */
    private List<SearchStoreBean.DataBean> mList = new ArrayList<>();
    private AddVipCardAdapter mAdapter;
    private RelativeLayout activity_add_vip_card;
    private TextView tv_add_vipcard_search;
    private EditText et_add_vipcard_search;
    private String user_id;
    /**
     * Last parsed page from getPageNetData, replaced on every status-1 response.
     */
    private SearchStorePageBean mPageBean;
    /**
     * Rows handed to the adapter. This list object is never reassigned; it is only cleared or
     * extended, and only inside runOnUiThread runnables, so the adapter always sees the same list.
     */
    private List<SearchStorePageBean.DataBean.StoreListBean> pageList = new ArrayList<>();
    /**
     * Next 1-based page number to request. It starts at 1 and a search resets it to 1; each
     * status-1 page raises it by one. For example, the first load asks for page 1, success makes
     * count 2, and the next load-more asks for page 2.
     */
    private int count = 1;
    private TextView tv_add_vipcard_nodata;//没有数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_add_vip_card );
        new TitleBuilder( this ).setTitleDesc( "添加会员卡", Color.BLACK ).getAddIvEvent( true, false, null );
        user_id = TextUtil.getString( this, BaseContans.USER_ID );
        initView();
        setupUI( activity_add_vip_card );
        // initData must run before the first request, because every getPageNetData response calls
        // mAdapter.notifyDataSetChanged and xRv_addvipcard.loadMoreComplete, which need the
        // adapter and list set up.
        initData();
        if(TextUtil.isNetworkConnected( this ))
        {
            // Opening load: empty search key, count still 1 and fromEditText false. Results are
            // appended to the still-empty pageList, and a non-1 status shows the not-found text
            // because count is 1.
            getPageNetData( "" );
        }else {
            showDialog();
        }

    }


    /**
     * Tells the response handler where the pending request came from: true for the search button
     * (replace the list), false for load-more (append). It is false for the opening load.
     */
    private boolean fromEditText = false;

    /**
     * Searches stores without paging, sending user_id and searchkey. On status 1 every returned
     * store is copied into mList. On any other status mList is cleared and the not-found text is
     * shown. mList is changed directly in the callback, while view changes go through
     * runOnUiThread.
     */
    private void getNetData(String content) {
        List<OkHttpParam> list = new ArrayList<>();
        OkHttpParam okHttpParam = new OkHttpParam();
        okHttpParam.key = "searchkey";
        okHttpParam.value = content;
        OkHttpParam okHttpParam1 = new OkHttpParam();
        okHttpParam1.key = "user_id";
        okHttpParam1.value = user_id;
        list.add( okHttpParam1 );
        list.add( okHttpParam );


        showProgressDialog( getString( R.string.base_loading ) );
        OkHttpUtil.okHttpGet( HttpURL.URL_ADD_VIPCARD_SEARCH_STORE, "22", list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                lg( "AddVipCardActivity---" + success );
                try {
                    JSONObject jsonObject = new JSONObject( success );
                    int status = jsonObject.getInt( "status" );
                    if (1 == status) {
                        runOnUiThread( new Runnable() {
                            @Override
                            public void run() {
                                tv_add_vipcard_nodata.setVisibility( View.GONE );
                            }
                        } );
                        mSearchStoreBean = JsonUtil.toJavaBean( success, SearchStoreBean.class );
                        mList.clear();
                        for (int i = 0; i < mSearchStoreBean.getData().size(); i++) {
                            mList.add( mSearchStoreBean.getData().get( i ) );
                        }

                    } else {
                        mList.clear();
                        runOnUiThread( new Runnable() {
                            @Override
                            public void run() {
                                tv_add_vipcard_nodata.setVisibility( View.VISIBLE );
                                tv_add_vipcard_nodata.setText( "未找到该会员卡" );
                            }
                        } );
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached even when parsing threw, because the catch only prints the stack trace,
                // so the loading dialog is always closed on a success response.
                dismissLoadingDialog();
                runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                    }
                } );

            }

            @Override
            public void onRequestFail(String response) {
                lg( "AddVipCardActivity---" + response );
            }
        } );
    }


    /**
     * Requests one page of up to ten stores matching content, with the page number taken from
     * count at call time. The success handler uses status, fromEditText and count to choose
     * between replacing, appending or clearing pageList. It then refreshes the adapter and ends
     * the list's loading-more state on the UI thread. On failure it only closes the dialog and
     * ends loading-more, leaving pageList and count as they were.
     */
    private void getPageNetData(String content) {
        List<OkHttpParam> list = new ArrayList<>();
        OkHttpParam okHttpParam = new OkHttpParam();
        okHttpParam.key = "searchkey";
        okHttpParam.value = content;
        OkHttpParam okHttpParam1 = new OkHttpParam();
        okHttpParam1.key = "user_id";
        okHttpParam1.value = user_id;
        list.add( okHttpParam1 );
        list.add( okHttpParam );
        list.add( new OkHttpParam( "page_size", "10" ) );
        // count is read when the request is built and advanced only when a status-1 reply arrives.
        // A second load-more sent before the first reply therefore asks for the same page number.
        list.add( new OkHttpParam( "page", String.valueOf( count ) ) );

        showProgressDialog( getString( R.string.base_loading ) );
        OkHttpUtil.okHttpGet( HttpURL.URL_ADD_VIPCARD_SEARCH_STORE_SERVICE, "22", list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                lg( "AddVipCardActivity---" + success );
                try {
                    JSONObject jsonObject = new JSONObject( success );
                    int status = jsonObject.getInt( "status" );
                    // Status 1 means stores were found. Any other status on a first page (opening
                    // list or search) empties pageList and shows the not-found text; on a later
                    // load-more page the list is kept.
                    if (1 == status) {
                        runOnUiThread( new Runnable() {
                            @Override
                            public void run() {
                                tv_add_vipcard_nodata.setVisibility( View.GONE );
                            }
                        } );

                        mPageBean = JsonUtil.toJavaBean( success, SearchStorePageBean.class );
                        SearchStorePageBean.DataBean.PageInfoBean pageInfo = mPageBean.getData().getPageInfo();
                        int pageSize = pageInfo.getPageSize();
                        int page = pageInfo.getPage();
                        String totalNumber = pageInfo.getTotalNumber();
                        if (pageSize * page > Integer.parseInt( totalNumber )) {
                            //到最后一页了

                        }
                        // A search result replaces the list; a load-more result is appended after
                        // the rows already shown. The list changes on the UI thread, where it is shown.
                        final boolean replace = fromEditText;
                        final List<SearchStorePageBean.DataBean.StoreListBean> stores = mPageBean.getData().getStoreList();
                        runOnUiThread( new Runnable() {
                            @Override
                            public void run() {
                                if (replace) {
                                    pageList.clear();
                                }
                                pageList.addAll( stores );
                            }
                        } );
                        // Advanced in the callback straight away, before the UI-thread append has
                        // run, so the next request already uses the following page.
                        count++;
                    } else if (fromEditText || count == 1) {
                        runOnUiThread( new Runnable() {
                            @Override
                            public void run() {
                                pageList.clear();
                                tv_add_vipcard_nodata.setVisibility( View.VISIBLE );
                                tv_add_vipcard_nodata.setText( "未找到该会员卡" );
                            }
                        } );
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after every branch, including a thrown JSONException, so the dialog closes
                // and loadMoreComplete is called for searches as well as for load-more.
                dismissLoadingDialog();
                runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                        xRv_addvipcard.loadMoreComplete();
                    }
                } );

            }

            @Override
            public void onRequestFail(String response) {
                lg( "AddVipCardActivity---" + response );
                dismissLoadingDialog();
                runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                        xRv_addvipcard.loadMoreComplete();
                    }
                } );
            }
        } );
    }

    private void initView() {
        xRv_addvipcard = (XRecyclerView) findViewById( R.id.xRv_addvipcard );
        activity_add_vip_card = (RelativeLayout) findViewById( R.id.activity_add_vip_card );
        tv_add_vipcard_search = (TextView) findViewById( R.id.tv_add_vipcard_search );
        et_add_vipcard_search = (EditText) findViewById( R.id.et_add_vipcard_search );
        tv_add_vipcard_nodata = (TextView) findViewById( R.id.tv_add_vipcard_nodata );
    }

    /**
     * Sets up a vertical list with load-more on and pull-to-refresh off. It passes pageList to the
     * adapter, registers the per-row activation handler, and routes taps on the search text to
     * onClick.
     */
    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager( this );
        layoutManager.setOrientation( LinearLayoutManager.VERTICAL );
        xRv_addvipcard.setLayoutManager( layoutManager );
        xRv_addvipcard.setLoadingMoreEnabled( true );
        xRv_addvipcard.setPullRefreshEnabled( false );
        xRv_addvipcard.setLoadingListener( new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The next page of the search typed in the box.
                fromEditText = false;
                // Uses whatever is in the box now. If the text was edited without pressing search,
                // count is not reset and the first page fetched for the new text is appended below
                // the old rows.
                getPageNetData( et_add_vipcard_search.getText().toString() );
            }
        } );
        mAdapter = new AddVipCardAdapter( this, pageList );
        xRv_addvipcard.setAdapter( mAdapter );
        mAdapter.setOnActivationListener( new AddVipCardAdapter.OnActivationListener() {
            @Override
            public void activation(final AddVipCardVh holder, int position) {
                holder.tv_activation_state.setVisibility( View.VISIBLE );
                showProgressDialog( getString( R.string.base_loading_active ) );
                List<OkHttpParam> registList = new ArrayList<OkHttpParam>();
                OkHttpParam okHttpParam = new OkHttpParam();
                okHttpParam.key = "storeid";
                okHttpParam.value = pageList.get( position ).getId();
                registList.add( okHttpParam );
                OkHttpParam okHttpParam1 = new OkHttpParam();
                okHttpParam1.key = "user_id";
                okHttpParam1.value = TextUtil.getString( AddVipCardActivity.this, BaseContans.USER_ID );
                registList.add( okHttpParam1 );
                OkHttpUtil.okHttpGet( HttpURL.URL_REGISTER_USER_CARD, "2", registList, new OkHttpRequestCall() {
                    @Override
                    public void onRequestSuccess(final String success) {
                        // Closed as soon as registration answers; the follow-up card-details
                        // request runs without a dialog.
                        dismissLoadingDialog();
                        lg( "AddVipCardActivity---success" + success );
                        try {
                            JSONObject jsonObject = new JSONObject( success );
                            int status = jsonObject.getInt( "status" );
                            // Status 1: the row shows the in-progress text, then the new card's
                            // details are fetched. If data or card_no is missing, getJSONObject or
                            // getString throws, the catch below prints it, and the row keeps the
                            // in-progress text.
                            if (1 == status) {
                                runOnUiThread( new Runnable() {
                                    @Override
                                    public void run() {
                                        holder.tv_activation_state.setText( "激活中" );
                                    }
                                } );

                                String card_no = jsonObject.getJSONObject( "data" ).getString( "card_no" );
                                // Local list that shadows the mList field, so the field is not
                                // touched here.
                                List<OkHttpParam> mList = new ArrayList<>();
                                mList.add( new OkHttpParam( "card_no", card_no ) );
                                OkHttpUtil.okHttpGet( HttpURL.URL_SEARCH_CARD_USER_INFO, "122", mList, new OkHttpRequestCall() {
                                    @Override
                                    public void onRequestSuccess(String success) {
                                        VipCardDetailBean vipCardDetailBean = JsonUtil.toJavaBean( success, VipCardDetailBean.class );
                                        // Only a status-1 detail reply is saved. Otherwise, or on
                                        // failure, the row stays at the in-progress text.
                                        if (vipCardDetailBean.getStatus() == 1) {
                                            VipCardDetailBean.DataBean dataBean = vipCardDetailBean.getData();
                                            VipCardInfo vipCardInfo = new VipCardInfo();
                                            vipCardInfo.setUser_id( user_id );
                                            vipCardInfo.setCard_name( dataBean.getCard_name() );
                                            vipCardInfo.setCard_level( dataBean.getCard_level() );
                                            vipCardInfo.setCard_logo( dataBean.getCard_logo() );
                                            String card_img = dataBean.getCard_img();
                                            vipCardInfo.setCard_img( card_img );
                                            vipCardInfo.setCard_background( dataBean.getCard_background() );
                                            String card_banner = dataBean.getCard_banner();
                                            vipCardInfo.setCard_banner( card_banner );
                                            vipCardInfo.setStore( dataBean.getStore() );
                                            vipCardInfo.setStore_card_no( dataBean.getStore_card_no() );
                                            vipCardInfo.setCard_no( dataBean.getCard_no() );
                                            vipCardInfo.setRemain_money( dataBean.getRemain_money() );
                                            vipCardInfo.setPrivate_integral( dataBean.getPrivate_integral() );
                                            vipCardInfo.setDiscount( dataBean.getDiscount() );
                                            vipCardInfo.setCash_back( dataBean.getCash_back() );
                                            vipCardInfo.setReg_point( dataBean.getReg_point() );
                                            vipCardInfo.setCompany_tel( dataBean.getCompany_tel() );
                                            vipCardInfo.setActual_address( dataBean.getActual_address() );
                                            vipCardInfo.setGps_x( dataBean.getGps_x() );
                                            vipCardInfo.setGps_y( dataBean.getGps_y() );
                                            vipCardInfo.setDefault_color( dataBean.getDefault_color() );
                                            vipCardInfo.setStore_logo( dataBean.getStore_logo() );

                                            // Both records are stored under the user_id field read
                                            // in onCreate: the full card details and a separate
                                            // card-number entry.
                                            DBUtil.insertVipCard( AddVipCardActivity.this, vipCardInfo );
                                            VipCardNoInfo vipCardNoInfo = new VipCardNoInfo();
                                            vipCardNoInfo.setCard_no( dataBean.getCard_no() );
                                            vipCardNoInfo.setUser_id( user_id );
                                            DBUtil.insertVipCardNo( AddVipCardActivity.this, vipCardNoInfo );
                                            runOnUiThread( new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Swaps in the activated image and disables the
                                                    // button so the same card cannot be activated again
                                                    // from this row.
                                                    holder.iv_activition_rightnow.setBackgroundResource( R.drawable.already_activation );
                                                    holder.iv_activition_rightnow.setClickable( false );
                                                    holder.tv_activation_state.setText( "已激活" );
                                                }
                                            } );

                                        }

                                    }

                                    @Override
                                    public void onRequestFail(String response) {

                                    }
                                } );
                            } else {
                                // Any non-1 registration status: the server's message is shown and
                                // the button is disabled, while the status text stays visible as
                                // set above.
                                final String message = jsonObject.getString( "message" );
                                runOnUiThread( new Runnable() {
                                    @Override
                                    public void run() {
                                        holder.iv_activition_rightnow.setClickable( false );
                                        ToastUtils.showToast( AddVipCardActivity.this, message );
                                    }
                                } );
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onRequestFail(String response) {
                        // On a failed registration only the dialog is closed; the status text made
                        // visible above keeps its earlier text.
                        dismissLoadingDialog();
                    }
                } );
            }
        } );

        tv_add_vipcard_search.setOnClickListener( this );
    }


    /**
     * Walks the view tree depth-first from view. Each view that is not an EditText gets a touch
     * listener that hides the keyboard, replacing any touch listener it had. Returning false lets
     * the touch continue to the view's own handling, so buttons still respond. It runs once in
     * onCreate before initData, so list rows created later by the adapter get no such listener.
     */
    public void setupUI(View view) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {

            view.setOnTouchListener( new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard( AddVipCardActivity.this );
                    return false;
                }

            } );
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt( i );

                setupUI( innerView );
            }
        }
    }

    /**
     * Hides the soft keyboard using the window token of the focused view. When nothing has focus,
     * nothing is hidden.
     */
    public void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService( INPUT_METHOD_SERVICE );
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            inputMethodManager.hideSoftInputFromWindow( focus.getWindowToken(), 0 );
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_vipcard_search:
                // The search result replaces the list, starting again from the first page.
                fromEditText = true;
                count = 1;
                getPageNetData( et_add_vipcard_search.getText().toString() );
                break;
        }
    }
}
