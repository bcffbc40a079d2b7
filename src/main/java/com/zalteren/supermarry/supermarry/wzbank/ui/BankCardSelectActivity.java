/*
 * Lets the user pick a bank type from an alphabetically grouped list with sticky letter headers, a
 * side letter bar for jumping, and a name search, then returns the chosen name to the caller.
 * onCreate runs initView, initData, getNetData and initListener in that order. getNetData fills
 * mAllLists with generated entries and calls RefreshUI, which sorts them through seperateLists and
 * creates mAdapter. The item click handler reads tmpList before mAllLists, so a clicked position
 * maps to whichever list is currently shown.
 */
package com.zalteren.supermarry.supermarry.wzbank.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnora.android.lib.adapter.expand.StickyRecyclerHeadersDecoration;
import com.zalteren.supermarry.supermarry.R;
import com.zalteren.supermarry.supermarry.utils.other.StatusBarUtil;
import com.zalteren.supermarry.supermarry.wzbank.ui.adapter.BankAdapter;
import com.zalteren.supermarry.supermarry.wzbank.ui.model.BankInfoBean;
import com.zalteren.supermarry.supermarry.wzbank.ui.pinyin.CharacterParser;
import com.zalteren.supermarry.supermarry.wzbank.ui.pinyin.PinyinComparator;
import com.zalteren.supermarry.supermarry.wzbank.ui.widget.SideBar;
import com.zalteren.supermarry.supermarry.wzbank.ui.widget.TouchableRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 银行类型选择界面
 */
public class BankCardSelectActivity extends Activity implements View.OnClickListener {


    private PinyinComparator pinyinComparator;
    /**
     * 展示汉字的控件
     */
    private TextView mUserDialog;
    /**
     * 右侧快速导航栏
     */
    private SideBar mSideBar;
    /**
     * 全部银行数据源，它是需要是经过排序了的
     */
    private List<BankInfoBean> mAllLists = new ArrayList<>();
    private List<BankInfoBean> mbankTypeList = new ArrayList<>();
    /**
     * 拼音转换工具类
     */
    private CharacterParser characterParser;
    /**
     * 银行列表
     */
    private TouchableRecyclerView mRecyclerView;
    /**
     * 展示银行列表的适配器
     */
    private BankAdapter mAdapter;
    private TextView tv_desc;
    private ImageView iv_add;
    private ImageView iv_back_black;
    private EditText ed_search;
    private TextView tv_bank_search;
    /**
     * Null until the first search. It holds the filtered entries currently displayed and is
     * cleared when the search box becomes empty.
     */
    List<BankInfoBean> tmpList;//搜索结果集合
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_select);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.whitesmoke), false);
            StatusBarUtil.StatusBarLightMode(this, true);
        }
        initView();
        initData();
        getNetData();
        // Must come after getNetData: initListener sets the item click listener on mAdapter, which
        // is only created inside RefreshUI, so calling it earlier would throw a
        // NullPointerException.
        initListener();
    }

    private void initView() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        mSideBar = (SideBar) findViewById(R.id.contact_sidebar);
        mUserDialog = (TextView) findViewById(R.id.contact_dialog);
        mRecyclerView = (TouchableRecyclerView) findViewById(R.id.contact_member);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_back_black = (ImageView) findViewById(R.id.iv_back_black);
        iv_back_black.setOnClickListener(this);
        ed_search = (EditText) findViewById(R.id.ed_search);
        tv_bank_search = (TextView) findViewById(R.id.tv_bank_search);
    }

    public void initData() {
        mSideBar.setTextView(mUserDialog);
        tv_desc.setText("银行类型");
        iv_add.setVisibility(View.GONE);
    }

    public void getNetData() {
        // Generates 20 sample entries in place of a server response. The name comes from i % 6 and
        // the type from i % 5: i = 7 gives 工商银行 with type "2", and i = 12 gives 招商银行 with type
        // "2". These types are replaced by "1" later in seperateLists.
        for (int i = 0; i < 20; i++) {
            BankInfoBean bankInfoBean = new BankInfoBean();
            bankInfoBean.setBankType(String.valueOf(i % 5));
            switch (i % 6) {
                case 0:
                    bankInfoBean.setBankName("招商银行");
                    break;
                case 1:
                    bankInfoBean.setBankName("工商银行");
                    break;
                case 2:
                    bankInfoBean.setBankName("建设银行");
                    break;
                case 3:
                    bankInfoBean.setBankName("中国银行");
                    break;
                case 4:
                    bankInfoBean.setBankName("华夏银行");
                    break;
                case 5:
                    bankInfoBean.setBankName("农业银行");
                    break;
                default:
                    bankInfoBean.setBankName("邮政银行");
                    break;
            }

            mAllLists.add(bankInfoBean);
        }
        //模拟请求后台，获取到数据，然后排序,刷新UI
        RefreshUI();
    }

    /**
     * 刷新UI
     */
    private void RefreshUI() {
        //侧边栏字母选中后滚动到对应位置
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Looks up the first adapter position for the touched letter; -1 means no bank
                // sorts under that letter, so the list stays where it is.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mRecyclerView.getLayoutManager().scrollToPosition(position);
                }
            }
        });


        seperateLists();


        // The adapter, layout manager and sticky header decoration are created only on the first
        // call; later calls only notify the existing adapter.
        if (mAdapter == null) {
            mAdapter = new BankAdapter(this, mAllLists);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(mAdapter);

            final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
            mRecyclerView.addItemDecoration(headersDecor);

            // On every full data change the sticky headers are invalidated, so they are recomputed
            // for the new rows.
            mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    headersDecor.invalidateHeaders();
                }
            });
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 按拼音首字母给银行列表分组并排序
     */

    private void seperateLists() {
        if (mAllLists == null || mAllLists.size() <= 0) {
            return;
        }
        for (int i = 0; i < mAllLists.size(); i++) {
            // Each entry is rebuilt as a new bean that keeps only the name. The bank type is fixed
            // to "1" and a sort letter is added.
            BankInfoBean entity = new BankInfoBean();
            entity.setBankName(mAllLists.get(i).getBankName());
            entity.setBankType("1");
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(mAllLists.get(i).getBankName());
            // The first pinyin character, uppercased, becomes the group key: pinyin starting with
            // "z" gives "Z", while one starting with a digit or symbol falls into "#". The pinyin
            // must be non-empty, since substring(0, 1) throws on an empty string.
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                entity.setSortLetters(sortString.toUpperCase());
            } else {
                entity.setSortLetters("#");
            }
            mbankTypeList.add(entity);

        }
        // 根据a-z进行排序
        Collections.sort(mbankTypeList, pinyinComparator);
        // mAllLists is refilled in place rather than reassigned, so it now holds the sorted beans
        // that the adapter is then built from.
        mAllLists.clear();
        mAllLists.addAll(mbankTypeList);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bank_search:
                String bankName = ed_search.getText().toString().trim();
                // Whitespace-only input counts as empty and only shows a toast. Otherwise every
                // bank whose name contains the trimmed text is collected into a fresh tmpList and
                // handed to the adapter: "银行" matches all 20 entries, while "工商" matches only the
                // 工商银行 ones.
                if (TextUtils.isEmpty(ed_search.getText().toString().trim())) {
                    Toast.makeText(this, "请输入搜索银行", Toast.LENGTH_SHORT).show();
                } else {
                    tmpList = new ArrayList<>();
                    for (int i = 0; i < mAllLists.size(); i++) {
                        if (mAllLists.get(i).getBankName().contains(bankName)) {
                            tmpList.add(mAllLists.get(i));
                        }
                    }
               mAdapter.dataChangedNotify(tmpList);//数据刷新
                }
                break;
            case R.id.iv_back_black:
                finish();
                break;
        }
    }

    public void initListener() {
        iv_back_black.setOnClickListener(this);
        tv_bank_search.setOnClickListener(this);

        mAdapter.setRecylerViewItemOnClickListener(new BankAdapter.RecylerViewItemOnClick() {
            @Override
            public void onClick(int position) {
                //点击银行类型

                if (tmpList != null && tmpList.size() > 0) {
                    Toast.makeText(BankCardSelectActivity.this, tmpList.get(position).getBankName(), Toast.LENGTH_SHORT).show();
                    String bankType = tmpList.get(position).getBankName();
                    Intent mIntent = new Intent();
                    mIntent.putExtra("bankType", bankType);
                    // 设置结果，并进行传送
                    setResult(0, mIntent);
                    finish();
                } else {
                    Toast.makeText(BankCardSelectActivity.this, mAllLists.get(position).getBankName(), Toast.LENGTH_SHORT).show();
                    String bankType = mAllLists.get(position).getBankName();
                    Intent mIntent = new Intent();
                    mIntent.putExtra("bankType", bankType);
                    // 设置结果，并进行传送
                    setResult(0, mIntent);
                    finish();
                }
            }
        });

        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the emptied state is handled here: clearing the box drops the search
                // results and shows all of mAllLists again. Typing text does not filter until the
                // search button is pressed.
                if (TextUtils.isEmpty(ed_search.getText().toString().trim())) {

                    if (tmpList != null) {
                        tmpList.clear();
                    }
                    mAdapter.dataChangedNotify(mAllLists);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


}
