/*
 * Shows a store's member cards as a searchable list grouped by first letter, with a letter side
 * bar, a member count and the total stored balance. inintNet and queryMemberListHttp form a loop:
 * each good page goes through ParseReturnResults, which advances page and calls inintNet again
 * until page passes the server's page count. Rows gather in loadedList while pages arrive. In each
 * load they are moved into memberlist and sorted by seperateLists on the UI thread, where the
 * click listener, search watcher and totals are also set. Each resume after the first clears the
 * search and balance and runs the whole load again.
 */
package com.zalteren.supermarry.supermarry.home.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnora.android.lib.adapter.expand.StickyRecyclerHeadersDecoration;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.base.BaseActivity;
import com.zalteren.supermarry.supermarry.contants.HttpURL;
import com.zalteren.supermarry.supermarry.home.adapter.MemberListViewAdapter;
import com.zalteren.supermarry.supermarry.home.bean.MemberAndFormatBean;
import com.zalteren.supermarry.supermarry.utils.greendao.MemberInfo;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpParam;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpRequestCall;
import com.zalteren.supermarry.supermarry.utils.http.OkHttpUtil;
import com.zalteren.supermarry.supermarry.utils.other.JsonUtil;
import com.zalteren.supermarry.supermarry.utils.other.StatusBarUtil;
import com.zalteren.supermarry.supermarry.utils.other.TextUtil;
import com.zalteren.supermarry.supermarry.wzbank.ui.pinyin.CharacterParser;
import com.zalteren.supermarry.supermarry.wzbank.ui.pinyin.PinYinComparatorToMemName;
import com.zalteren.supermarry.supermarry.wzbank.ui.widget.DividerDecoration;
import com.zalteren.supermarry.supermarry.wzbank.ui.widget.SideBarBule;
import com.zalteren.supermarry.supermarry.wzbank.ui.widget.TouchableRecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
* 人员管理页面
* */

public class MemberManagementActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed to OkHttpUtil as the tag of every member list request made here.
     */
    private static String HTTP_TAG = "MemberManagementActivity.class";
    private ImageView iv_add;
    private ImageView iv_back_black;
    private TextView tv_desc;
    private TextView tv_member_nodata;
    private TextView tv_member_count;
    private TouchableRecyclerView memberListView;
    /**
     * Holds only the user list of the most recently parsed page; it is replaced on each page, not
     * appended to.
     */
    private List<MemberAndFormatBean.DataBean.UserListBean> userListBeen = new ArrayList<>();
    /**
     * The full, sorted member list shown when the search box is empty. onResume replaces it with a
     * new list, so code that needs the current list must read the field, not a saved reference.
     */
    private List<MemberAndFormatBean.DataBean.UserListBean.CardInfoBean> memberlist =
            new ArrayList<MemberAndFormatBean.DataBean.UserListBean.CardInfoBean>();

    // Rows of the pages on their way in; they join memberlist on the UI thread once every page is in.
    private List<MemberAndFormatBean.DataBean.UserListBean.CardInfoBean> loadedList =
            new ArrayList<MemberAndFormatBean.DataBean.UserListBean.CardInfoBean>();
    /**
     * Search results built by the text watcher. When the search box is empty, the row click
     * handler points this field at memberlist itself.
     */
    private List<MemberAndFormatBean.DataBean.UserListBean.CardInfoBean> tmpList =
            new ArrayList<MemberAndFormatBean.DataBean.UserListBean.CardInfoBean>();
    /**
     * Next page to request. It starts at 1, goes up by one per parsed page and is reset to 1 only
     * in onResume.
     */
    private int page = 1;                       //请求第几页
    /**
     * Page count from the latest response. It starts at 1 so that the first inintNet call sends a
     * request before any count is known.
     */
    private int pageForNet = 1;                    //总页数
    private MemberListViewAdapter memberListViewAdapter;
    private TextView tv_show_char;             //屏幕中间显示字母
    LinearLayoutManager linearLayoutManager;
    SideBarBule member_sidebar;

    /**
     * Last parsed response. The finishing step of inintNet reads the total member count from it.
     */
    MemberAndFormatBean memberresponse;
    private CharacterParser characterParser;
    private PinYinComparatorToMemName pinyinComparator;

    private EditText edt_member_phonenum;  //搜索输入框
    private TextView tv_member_remainmoney; //储值余额

    /**
     * Sum of remain_money over every parsed row. It is reset only in onResume, so each reload
     * counts from zero.
     */
    private double remain_money = 0.0;
    /**
     * Starts false, so the resume that follows onCreate only flips it to true and does not start a
     * second load. Any later resume reloads the list and sets it back to false.
     */
    private boolean isfresh = false;    //是否刷新
    /**
     * Kept so the previous watcher can be removed before a new one is added after each reload.
     */
    private TextWatcher memberWatcher;  //搜索框监听

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_member_management);

        // The status bar colour and light-mode icons are only applied from API 23 up.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.whitesmoke), false);
            StatusBarUtil.StatusBarLightMode(this, true);
        }
        initView();


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clearing the text first makes the existing watcher show the old memberlist. The field is
        // then replaced with an empty list and the adapter is told about it while the new pages
        // load.
        if (isfresh) {
            edt_member_phonenum.setText("");
            remain_money = 0.0;
            memberlist = new ArrayList<MemberAndFormatBean.DataBean.UserListBean.CardInfoBean>();
            page = 1;
            showProgressDialog("正在加载 ...");
            // pageForNet is not reset here, so this load's first request is always for page 1. The
            // count is refreshed from that page's response.
            inintNet();
            memberListViewAdapter.dataChangedNotify(memberlist);
            isfresh = false;
        } else {
            isfresh = true;
        }

    }

    private void initView() {

        iv_add = (ImageView) findViewById(R.id.iv_add);
        // The add button is hidden, and no click listener is attached to it in this method.
        iv_add.setVisibility(View.GONE);
        iv_back_black = (ImageView) findViewById(R.id.iv_back_black);
        iv_back_black.setOnClickListener(this);

        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_desc.setText("会员管理");
        tv_member_nodata = (TextView) findViewById(R.id.tv_member_nodata);
        tv_member_nodata.setVisibility(View.INVISIBLE);
        tv_member_count = (TextView) findViewById(R.id.tv_member_count);
        memberListView = (TouchableRecyclerView) findViewById(R.id.list_member);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        memberListView.setLayoutManager(linearLayoutManager);

        memberListViewAdapter = new MemberListViewAdapter(this, memberlist);
        memberListView.setAdapter(memberListViewAdapter);

        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(memberListViewAdapter);
        memberListView.addItemDecoration(headersDecor);

        memberListView.addItemDecoration(new DividerDecoration(this));

        // Sticky headers are cached by the decoration. Invalidating them on every full data change
        // stops old letter headers from staying after a reload or a search.
        memberListViewAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        tv_show_char = (TextView) findViewById(R.id.tv_show_char);
        member_sidebar = (SideBarBule) findViewById(R.id.member_sidebar);
        member_sidebar.setTextView(tv_show_char);

        // The first load starts before edt_member_phonenum and tv_member_remainmoney are looked
        // up. The finishing step that uses them runs only after the network replies.
        showProgressDialog("正在加载 ...");
        inintNet();

        edt_member_phonenum = (EditText) findViewById(R.id.edt_member_phonenum);
        tv_member_remainmoney = (TextView) findViewById(R.id.tv_member_remainmoney);

    }

    /**
     * Acts as the loop's step. While page ≤ pageForNet it requests the next page. Otherwise it
     * finishes the load. Example: the first response reports 3 pages, so pages 1, 2 and 3 are
     * requested one after another, page ends at 4, and the next call takes the finishing branch.
     */
    private void inintNet() {
        if (page <= pageForNet) {
            // The store id comes from the value saved under "store_id". Each request asks for up
            // to 30 rows.
            queryMemberListHttp(TextUtil.getString(this, "store_id"), "" + page);
        } else {
            dismissLoadingDialog();
            Log.e("8888_memberList", "" + memberlist.size());
            // Rows are merged and the list is sorted inside runOnUiThread because this branch is
            // reached from the network callback chain.
            runOnUiThread(new Runnable() {
                              @Override
                              public void run() {
                                  // loadedList is emptied after the merge, so the next reload
                                  // starts with no rows left over.
                                  memberlist.addAll(loadedList);
                                  loadedList.clear();
                                  // Sorting must come before the adapter is notified at the end of
                                  // this block, so that sort letters and order match the headers.
                                  initList();
                                  memberListViewAdapter.setRecylerViewItemOnClickListener(new MemberListViewAdapter.RecylerViewItemOnClick() {
                                      @Override
                                      public void onClick(int position) {
                                          MemberAndFormatBean.DataBean.UserListBean.CardInfoBean cardInfoBean = new MemberAndFormatBean.DataBean.UserListBean.CardInfoBean();
                                          String queryData = edt_member_phonenum.getText().toString();
                                          // With an empty search, positions refer to memberlist.
                                          // Otherwise they refer to the filtered tmpList that the
                                          // adapter is showing.
                                          if ("".equals(queryData)) {
                                              tmpList.clear();
                                              tmpList = memberlist;
                                          }

                                          cardInfoBean = tmpList.get(position);
                                          // Marks the list for a full reload when the user comes
                                          // back from the detail page.
                                          isfresh = true;
                                          Intent it = new Intent(MemberManagementActivity.this, MemberDetailActivity.class);
                                          // Passes the whole card object as an extra, so
                                          // CardInfoBean has to be Serializable or Parcelable for
                                          // this putExtra call to compile.
                                          it.putExtra("CardInfoBean", cardInfoBean);
                                          startActivity(it);

                                      }
                                  });
                                  // Shows the server's total member count, not memberlist.size().
                                  // It is also saved under "member_count" for use elsewhere.
                                  tv_member_count.setText("" + memberresponse.getData().getPageInfo().getTotalNum());
                                  TextUtil.setString(MemberManagementActivity.this, "member_count", String.valueOf(memberresponse.getData().getPageInfo().getTotalNum()));

                                  // Each reload reaches this point again. Removing the old watcher
                                  // stops filters from stacking and running several times per
                                  // keystroke.
                                  if (memberWatcher != null) {
                                      edt_member_phonenum.removeTextChangedListener(memberWatcher);
                                  }
                                  edt_member_phonenum.addTextChangedListener(memberWatcher = new TextWatcher() {
                                      @Override
                                      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                      }

                                      @Override
                                      public void onTextChanged(CharSequence s, int start, int before, int count) {

                                      }

                                      @Override
                                      public void afterTextChanged(Editable s) {
                                          // An empty query shows the full list again. tmpList is
                                          // cleared so that stale results are not kept.
                                          if ("".equals(s.toString())) {
                                              tmpList.clear();
                                              memberListViewAdapter.dataChangedNotify(memberlist);
                                          } else {
                                              tmpList.clear();
                                              // A row matches when the query is a case-sensitive
                                              // substring of the name or the mobile number.
                                              // Example: "138" matches the phone 13800001111, and
                                              // "li" does not match a name spelled "Li".
                                              for (int i = 0; i < memberlist.size(); i++) {
                                                  if (memberlist.get(i).getName().contains(s) || memberlist.get(i).getPhone_mobile().contains(s)) {
                                                      tmpList.add(memberlist.get(i));
                                                  }
                                              }
                                              memberListViewAdapter.dataChangedNotify(tmpList);
                                          }
                                      }
                                  });

                                  // "0.00" always gives two decimals and a leading zero. 1234.5
                                  // becomes "1234.50", 0.5 becomes "0.50" and 0 becomes "0.00".
                                  DecimalFormat df = new DecimalFormat("0.00");
                                  tv_member_remainmoney.setText("" + df.format(remain_money));
                                  // Refreshes the adapter once, after the merge and the sort, so
                                  // the sorted list is drawn in one pass.
                                  memberListViewAdapter.notifyDataSetChanged();

                              }
                          }

            );
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_black:
                finish();
                break;
            case R.id.iv_add:
                startActivity(new Intent(this, AddMemberActivity.class));
                break;
            default:

                break;
        }
    }

    /*
    会员列表
     */
    private void queryMemberListHttp(String store, String pageNum) {
        // Sent as query parameters of a GET: store id, page number and a fixed page size of 30.
        List<OkHttpParam> list = new ArrayList<>();
        list.add(new OkHttpParam("store", store));
        list.add(new OkHttpParam("page", pageNum));
        list.add(new OkHttpParam("page_size", "30"));
        OkHttpUtil.okHttpGet(HttpURL.URL_SEARCH_MEMBER_LIST, HTTP_TAG, list, new OkHttpRequestCall() {
            @Override
            public void onRequestSuccess(String success) {
                lg("loginHttp" + success);
                if (success.contains("status")) {
                    // The body arrives as a quoted string with escaped inner quotes. Dropping the
                    // first and last characters and every backslash turns "{\"status\":1}" into
                    // {"status":1} before it is parsed.
                    String s = success.substring(1, success.length() - 1).replace("\\", "");
                    memberresponse = JsonUtil.toJavaBean(s, MemberAndFormatBean.class);
                    int status = memberresponse.getStatus();
                    int code = memberresponse.getCode();
                    // Only a response with both status 1 and code 200 continues the page loop. Any
                    // other response ends it with a toast and no list update, so rows from earlier
                    // pages stay in loadedList.
                    if (status == 1 && code == 200) {
                        Log.i("8888", "page:" + page);
                        ParseReturnResults(memberresponse);
                    } else {
                        dismissLoadingDialog();
                        TextUtil.toast(MemberManagementActivity.this, "暂无会员信息");
                    }
                } else {
                    dismissLoadingDialog();
                    TextUtil.toast(MemberManagementActivity.this, getString(R.string.i_get_code_error));
                }
            }

            @Override
            public void onRequestFail(String response) {
                // A failed request also ends the loop. page keeps its value and no finishing step
                // runs.
                dismissLoadingDialog();
                TextUtil.toast(MemberManagementActivity.this, getString(R.string.i_get_code_error));
                lg("loginHttp:fail" + response);
            }
        });
    }

    /**
     * 对返回信息进行解析
     */
    private void ParseReturnResults(MemberAndFormatBean memberresponse) {

        try {
            int status = memberresponse.getStatus();
            if (1 == status) {
                // The page count is re-read from every response, so a change in the total between
                // pages changes where the loop stops.
                pageForNet = memberresponse.getData().getPageInfo().getPageCount();
                // In this caller page has not been increased yet. It is raised before the rows are
                // copied so that the inintNet call below asks for the following page.
                if (page <= pageForNet) {
                    page++;
                    userListBeen = memberresponse.getData().getUser_list();
                    for (int i = 0; i < userListBeen.size(); i++) {
                        // Each row is copied field by field into a new CardInfoBean. sortLetters
                        // is not copied here, because seperateLists fills it later.
                        MemberAndFormatBean.DataBean.UserListBean.CardInfoBean bean = new MemberAndFormatBean.DataBean.UserListBean.CardInfoBean();
                        bean.setName(userListBeen.get(i).getCard_info().getName());
                        bean.setId(userListBeen.get(i).getCard_info().getId());
                        bean.setStore(userListBeen.get(i).getCard_info().getStore());
                        bean.setPath(userListBeen.get(i).getCard_info().getPath());
                        bean.setStatus(userListBeen.get(i).getCard_info().getStatus());
                        bean.setDiscount(userListBeen.get(i).getCard_info().getDiscount());
                        bean.setPhone_mobile(userListBeen.get(i).getCard_info().getPhone_mobile());
                        bean.setUser_id(userListBeen.get(i).getCard_info().getUser_id());
                        bean.setCard_name(userListBeen.get(i).getCard_info().getCard_name());
                        bean.setCard_type_id(userListBeen.get(i).getCard_info().getCard_type_id());
                        bean.setCard_level(userListBeen.get(i).getCard_info().getCard_level());
                        bean.setCard_logo(userListBeen.get(i).getCard_info().getCard_logo());
                        bean.setCard_img(userListBeen.get(i).getCard_info().getCard_img());
                        bean.setCard_background(userListBeen.get(i).getCard_info().getCard_background());
                        bean.setCard_banner(userListBeen.get(i).getCard_info().getCard_banner());
                        bean.setCard_circle_img(userListBeen.get(i).getCard_info().getCard_circle_img());
                        bean.setStore_card_no(userListBeen.get(i).getCard_info().getStore_card_no());
                        bean.setCard_no(userListBeen.get(i).getCard_info().getCard_no());
                        bean.setRegister_time(userListBeen.get(i).getCard_info().getRegister_time());
                        bean.setRemain_money(userListBeen.get(i).getCard_info().getRemain_money());
                        bean.setFronze_money(userListBeen.get(i).getCard_info().getFronze_money());
                        bean.setPrivate_integral(userListBeen.get(i).getCard_info().getPrivate_integral());
                        bean.setGeneral_integral(userListBeen.get(i).getCard_info().getGeneral_integral());
                        bean.setLast_update_time(userListBeen.get(i).getCard_info().getLast_update_time());

                        bean.setId_card(userListBeen.get(i).getCard_info().getId_card());

                        // The balance total adds each card's remain_money as it is parsed, so it
                        // covers every page of this load.
                        remain_money += userListBeen.get(i).getCard_info().getRemain_money();
                        loadedList.add(bean);
                    }
                    // Recursion drives paging: the next request is sent only after this page is
                    // parsed, so pages are fetched one at a time and in order.
                    inintNet();
                }

            } else {
                // A response whose message matches this text shows the empty-list label instead of
                // a toast.
                if (memberresponse.getMessage().equals("该商户还没有会员")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            tv_member_nodata.setVisibility(View.VISIBLE);
                        }
                    });

                } else {
                    dismissLoadingDialog();
                    TextUtil.toast(MemberManagementActivity.this, memberresponse.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
            TextUtil.toast(MemberManagementActivity.this, getString(R.string.i_get_code_error));
        }

    }

    public void initList() {
        member_sidebar.setOnTouchingLetterChangedListener(new SideBarBule.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // getPositionForSection returns -1 when no row has that letter, and then the list
                // is not scrolled.
                int position = memberListViewAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    memberListView.getLayoutManager().scrollToPosition(position);
                }
            }
        });
        // The side bar listener does not depend on the data, so it is set before the list is
        // sorted.
        seperateLists();
    }


    //实例化汉字转拼音类  生成列表对应的字母
    private void seperateLists() {
        pinyinComparator = new PinYinComparatorToMemName();
        characterParser = CharacterParser.getInstance();

        // An empty list skips the work. Sorting happens in place, so every holder of this list
        // object sees the new order.
        if (memberlist != null && memberlist.size() > 0) {
            for (int i = 0; i < memberlist.size(); i++) {
                // Blank names are replaced by "匿名" before pinyin conversion. This also ensures the
                // search filter never calls contains on a null name.
                if (memberlist.get(i).getName() == null || TextUtils.isEmpty(memberlist.get(i).getName())) {
                    memberlist.get(i).setName("匿名");
                }
                String pinyin = characterParser.getSelling(memberlist.get(i).getName());
                // Only the first character of the spelling decides the group. A spelling starting
                // with "z" gives "Z", while one starting with a digit, such as "8号", gives "#".
                String sortString = pinyin.substring(0, 1).toUpperCase();

                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    memberlist.get(i).setSortLetters(sortString.toUpperCase());
                } else {
                    memberlist.get(i).setSortLetters("#");
                }
            }
            //对数据源按字母重新排序
            Collections.sort(memberlist, pinyinComparator);
        }
    }

    /**
     * Builds greendao MemberInfo records from card beans, one per row, in the same order. path,
     * status, card_name, card_type_id, id_card and sortLetters are not copied.
     */
    private List<MemberInfo> getMenberList(List<MemberAndFormatBean.DataBean.UserListBean.CardInfoBean> memberlist) {
        List<MemberInfo> list = new ArrayList<>();

        for (MemberAndFormatBean.DataBean.UserListBean.CardInfoBean m : memberlist) {
            MemberInfo member = new MemberInfo();
            member.setName(m.getName());
            member.setId(m.getId());
            member.setStore(m.getStore());
            member.setPhone_mobile(m.getPhone_mobile());
            member.setUser_id(m.getUser_id());
            member.setCard_level(m.getCard_level());
            member.setCard_logo(m.getCard_logo());
            member.setCard_img(m.getCard_img());
            member.setCard_background(m.getCard_background());
            member.setCard_banner(m.getCard_banner());
            member.setCard_circle_img(m.getCard_circle_img());
            member.setStore_card_no(m.getStore_card_no());
            member.setCard_no(m.getCard_no());
            member.setRegister_time(m.getRegister_time());
            member.setRemain_money(m.getRemain_money());
            member.setFronze_money(m.getFronze_money());
            member.setPrivate_integral(m.getPrivate_integral());
            member.setGeneral_integral(m.getGeneral_integral());
            member.setLast_update_time(m.getLast_update_time());
            member.setDiscount(m.getDiscount());
            list.add(member);
        }
        return list;
    }
}
