/*
 * Shows a search page that starts on a panel of saved search history and hot keyword tags, then
 * switches to a goods result grid once a search returns. initData creates the goods manager and
 * requests hot keywords, which become tags whose clicks request goods by keyword id; the search
 * button and history rows search by text through performSearch. History is one string in shared
 * preferences with entries joined by SEARCH_HISTORY_SEPARATOR: buildSearchHistory writes the new
 * entry first, and loadSearchHistory splits the string back into searchHistory for the list
 * adapter. Both goods callbacks refill goodsList, which the grid's item click reads, and set
 * showingResults so the back icon returns to the panel instead of closing.
 */
package com.telvelia.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.adapter.SearchAdapter;
import com.telvelia.mall.adapter.SearchResultAdapter;
import com.telvelia.mall.base.AlaBaseActivity;
import com.telvelia.mall.widget.GridViewWithHeaderAndFooter;
import com.telvelia.mall.widget.dialog.NormalDialog;
import com.telvelia.mall.widget.flowlayout.FlowLayout;
import com.telvelia.mallapi.rspentity.goods.GoodsEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsListEntity;
import com.telvelia.mallapi.rspentity.goods.KeyWordsEntity;
import com.telvelia.mallapi.rspentity.goods.KeyWordsListEntity;
import com.telvelia.mallmanager.impl.GoodsManagerImpl;
import com.telvelia.mallmanager.uiinterface.goods.GetGoodsKeyWordsListUI;
import com.telvelia.mallmanager.uiinterface.goods.GetKeyWordsUI;
import com.telvelia.mallmanager.uiinterface.goods.SearchGoodsUI;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 搜索页面
 *
 */
public class SearchActivity extends AlaBaseActivity implements View.OnClickListener, GetGoodsKeyWordsListUI, GetKeyWordsUI,SearchGoodsUI
{

    /**
     * Joins the history entries inside the one stored preference string; an entry that itself
     * contained this text would be split apart on reload.
     */
    public static final String SEARCH_HISTORY_SEPARATOR = "__search_history";
    @Bind(R.id.iv_search_back)
    ImageView searchBackIcon;
    @Bind(R.id.tv_search)
    TextView searchButton;
    @Bind(R.id.iv_search)
    ImageView searchIcon;
    @Bind(R.id.ed_search)
    EditText searchEditText;

    @Bind(R.id.iv_delete_search)
    ImageView deleteSearchIcon;

    @Bind(R.id.rl_search)
    RelativeLayout searchLayout;

    @Bind(R.id.fl_out)
    FlowLayout hotKeywordLayout;

    @Bind(R.id.iv_dustbin)
    ImageView dustbinIcon;

    @Bind(R.id.list_search)
    ListView searchListView;

    @Bind(R.id.ll_search)
    LinearLayout searchPanel;

    @Bind(R.id.gv_search_result)
    GridViewWithHeaderAndFooter resultGridView;

    @Bind(R.id.progress)
    ProgressBar progressBar;

    @Bind(R.id.rl_empty)
    RelativeLayout emptyLayout;

    @Bind(R.id.ll_content)
    LinearLayout contentLayout;

    @Bind(R.id.ly_result_null)
    LinearLayout noResultLayout;

    NormalDialog clearHistoryDialog;

    /**
     * Mirrors whether the trimmed edit text is non-empty; updateSearchButtonState keeps it and the
     * search button's enabled state in step.
     */
    public boolean searchEnabled = false;

    //是否正在展示搜索结果
    private boolean showingResults = false;
    /**
     * History entries, newest first, as loadSearchHistory splits them from storage; the suggestion
     * adapter is built on this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<String> searchHistory = new ArrayList<>();
    private SearchAdapter suggestionAdapter;
    private SearchResultAdapter searchResultAdapter;
    /**
     * Output of buildSearchHistory, which the tv_search case writes to preferences.
     */
    private String historyValue;
    private ListView suggestionListView;
    private GoodsManagerImpl goodsManager;
    /**
     * One JSON object shared by every request: keyWord and keyWordId stay in it once put, so a
     * later request carries whichever values were set last.
     */
    private JSONObject requestParams = new JSONObject();
    /**
     * Goods of the latest result in grid order; the grid's item click reads it by position.
     */
    private ArrayList<GoodsEntity> goodsList = new ArrayList<>();
    private String savedHistory;
    /**
     * Working value of buildSearchHistory: the kept older entries, each prefixed with the
     * separator.
     */
    private String remainingHistory;
    private Set<String> keywordSet = new HashSet<>();


    /**
     * All three callbacks recompute the button state from the current text, so the button follows
     * typed edits and programmatic changes such as setText(null) alike.
     */
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            updateSearchButtonState();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSearchButtonState();
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSearchButtonState();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Applies the initial disabled state, because no text exists yet and the watcher only runs
        // on changes.
        searchButton.setEnabled(searchEnabled);
        // Fills searchHistory from preferences before the suggestion adapter below is created on
        // that list.
        loadSearchHistory();
        MiscUtils.applyClickEffect(searchButton);
        suggestionListView = (ListView) findViewById(R.id.list_search);
        //适配历史搜索
        suggestionAdapter = new SearchAdapter(this, searchHistory);
        suggestionListView.setAdapter(suggestionAdapter);
        suggestionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a history row puts its text in the edit field and searches at once;
                // unlike the search button, this path does not rewrite the stored history.
                searchEditText.setText(searchHistory.get(position));
                performSearch();
                //隐藏键盘
                hideKeyboard(view);

            }
        });
        //适配搜索结果
        searchResultAdapter = new SearchResultAdapter(this);
        resultGridView.setAdapter(searchResultAdapter);

        resultGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(SearchActivity.this,GoodsDetailActivity.class);
                // The position indexes goodsList, which each result callback refills with the same
                // list it gives the adapter, and the goods id goes out under the key
                // __intent_extra_goods_id.
                intent.putExtra("__intent_extra_goods_id",goodsList.get(position).getGoodsId());
                startActivity(intent);
            }
        });

    }

    /**
     * 加载搜索历史
     */
    private void loadSearchHistory() {
        // Reads the stored string, defaulting to empty, and appends to searchHistory, so callers
        // clear the list first. Empty adds nothing, a value without the separator is one entry,
        // and otherwise it is split, e.g. "shoes__search_historyhat" gives ["shoes", "hat"].
        savedHistory = MiscUtils.getString("com.telvelia.mall.sp.fixed", "__app_user_search", "");
        //将历史数据存入集合中
        if (!MiscUtils.isEmpty(savedHistory)) {
            if (!savedHistory.contains(SEARCH_HISTORY_SEPARATOR)) {
                searchHistory.add(savedHistory);
            }else{
                String[] historyParts = savedHistory.split(SEARCH_HISTORY_SEPARATOR);
                for (int j = 0; j < historyParts.length; j++) {
                    searchHistory.add(historyParts[j]);
                }

            }
        }
    }


    /**
     * 在flowlayout中添加热词标签
     */
    private void addKeywordTags(List<KeyWordsEntity> _dataList){
        // Builds one styled TextView per hot keyword and appends it to the flow layout; margins
        // and padding are converted from dp, so tags keep their size across screen densities.
        for (int i=0;i<_dataList.size();i++)
        {
            final KeyWordsEntity key=_dataList.get(i);
            TextView textView = new TextView(this);
            ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mp.setMargins(MiscUtils.dipToPx(3), MiscUtils.dipToPx(3), MiscUtils.dipToPx(3), MiscUtils.dipToPx(3));
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(mp);
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tv_text));
            textView.setPadding(MiscUtils.dipToPx(10), MiscUtils.dipToPx(4), MiscUtils.dipToPx(10), MiscUtils.dipToPx(4));
            textView.setTextSize(12);
            textView.setTextColor(getResources().getColor(R.color.text_important_color));
            //添加热词标签的搜索点击处理
            textView.setText(_dataList.get(i).getName());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                 // Sends the tag's rid as keyWordId through the shared request object, and the
                 // reply arrives in onGoodsKeyWordsListSuccess; the typed text is not used and no
                 // history is saved.
                 requestParams.put("keyWordId",String.valueOf(key.getRid()));
                    goodsManager.getGoodsKeyWordsList(requestParams,SearchActivity.this);
                    hideKeyboard(v);
                }
            });
            hotKeywordLayout.addView(textView);
        }
    }


    @Override
    public void bindListeners() {
        super.bindListeners();
        // Registering the watcher keeps searchEnabled and the search button in step with every
        // edit.
        searchEditText.addTextChangedListener(searchTextWatcher);
        // Tapping the content area hides the soft keyboard through this listener set directly on
        // the view.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
            }
        });
    }

    /**
     * Hides the keyboard for the window the given view is attached to, so any view on the page can
     * supply the token.
     */
    private void hideKeyboard(View v) {
        InputMethodManager soft = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        soft.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void updateSearchButtonState() {
        // The trimmed text decides, so a field holding only spaces leaves the search button
        // disabled.
        String trim = searchEditText.getText().toString().trim();
        if (!MiscUtils.isEmpty(trim)) {
            searchEnabled = true;
            searchButton.setEnabled(searchEnabled);
        } else {
            searchEnabled = false;
            searchButton.setEnabled(searchEnabled);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The manager must exist before any tag, history row or search click, since each of those
        // calls it; the reply to the keyword request arrives in onSuccess(KeyWordsListEntity).
        goodsManager=new GoodsManagerImpl(this);
        goodsManager.getKeyWords(requestParams,SearchActivity.this);
    }

    @OnClick({R.id.iv_search_back, R.id.tv_search, R.id.iv_delete_search,R.id.ed_search,R.id.iv_dustbin,R.id.ll_content})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_back:
                // While results are showing, back returns to the history panel and reloads history
                // from storage, which picks up an entry saved by the last search; otherwise it
                // closes the page.
                if (showingResults){
                    searchPanel.setVisibility(View.VISIBLE);
                    resultGridView.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.GONE);
                    searchHistory.clear();
                    loadSearchHistory();
                    suggestionAdapter.notifyDataSetChanged();
                    showingResults = false;
                }else{
                    finish();
                    MiscUtils.hideSoftInput(searchEditText);
                }

                break;
            case R.id.tv_search:
                // 搜索
                MiscUtils.hideSoftInput(searchEditText);
                // Order matters here: buildSearchHistory reads the stored string and computes
                // historyValue, which is written back before the search starts; the visible list
                // only refreshes when the panel is shown again.
                buildSearchHistory();
                MiscUtils.putString("com.telvelia.mall.sp.fixed", "__app_user_search", historyValue);
                performSearch();
                break;
            case R.id.ed_search:
                //回到历史搜索的页面
                searchPanel.setVisibility(View.VISIBLE);
                noResultLayout.setVisibility(View.GONE);
                resultGridView.setVisibility(View.GONE);
                searchHistory.clear();
                loadSearchHistory();
                suggestionAdapter.notifyDataSetChanged();
                showingResults = false;
                break;
            case R.id.iv_delete_search:
                // setText(null) empties the field, and the watcher sets searchEnabled to false
                // before the next line applies it to the button.
                searchEditText.setText(null);
                searchButton.setEnabled(searchEnabled);
                MiscUtils.hideSoftInput(searchEditText);
                break;
            case R.id.iv_dustbin:
                // A new dialog is created on each dustbin tap and given this activity as its click
                // listener; tv_cancel and tv_sure are absent from the @OnClick list and are
                // handled below for that dialog.
                clearHistoryDialog=new NormalDialog(SearchActivity.this,R.style.Mydialog);
                clearHistoryDialog.show();
                clearHistoryDialog.bindClickListener(this);
                break;
            case R.id.tv_cancel:
                clearHistoryDialog.dismiss();
                break;
            case R.id.tv_sure:
                // Clears both the list and the stored string; reloading the empty string adds
                // nothing, so the adapter refresh shows an empty history.
                searchHistory.clear();
                MiscUtils.putString("com.telvelia.mall.sp.fixed", "__app_user_search", "");
                loadSearchHistory();
                suggestionAdapter.notifyDataSetChanged();
                MiscUtils.hideSoftInput(searchEditText);
                clearHistoryDialog.dismiss();
                break;
            case R.id.ll_content:
                MiscUtils.hideSoftInput(searchEditText);
                break;
        }
    }

    /**
     * 执行搜索操作
     */

    private void performSearch(){
        // Empty text only shows a toast; otherwise the text is put as keyWord, and the reply
        // arrives in onSuccess(GoodsListEntity) or onFailure.
        if (MiscUtils.isEmpty(searchEditText.getText().toString())){
            UIUtils.showToast("请输入搜索内容");
        }else{
            requestParams.put("keyWord",searchEditText.getText().toString());
            goodsManager.searchGoods(requestParams,SearchActivity.this);
        }
    }

    /**
     * Builds the new stored string with the current trimmed text first and no repeat of it. For
     * example, empty storage with text "b" gives "b"; stored "a" with text "a" stays "a"; stored
     * "a" with text "b" gives "b__search_historya".
     */
    public void buildSearchHistory() {
        String trim = searchEditText.getText().toString().trim();
        String value = MiscUtils.getString("com.telvelia.mall.sp.fixed", "__app_user_search", "");
        if (MiscUtils.isEmpty(value)) {
//            历史记录为空
            historyValue = trim;
        } else if (!value.contains(SEARCH_HISTORY_SEPARATOR)) {
            // 一条记录的情况
            if (TextUtils.equals(trim, value)) {
                historyValue = value;
            } else {
                historyValue = trim + SEARCH_HISTORY_SEPARATOR + value;
            }
        } else {
            // 多条记录的情况，本次记录放在首位，其余记录去掉重复后排在后面
            String[] str = value.split(SEARCH_HISTORY_SEPARATOR);
            // For stored "a__search_historyb" and text "b", every pass of the outer loop rebuilds
            // the same buffer from all entries except "b". remainingHistory is then
            // "__search_historya", and historyValue becomes "b__search_historya".
            for (int i = 0; i < str.length; i++) {
                StringBuffer sb = new StringBuffer();
                for (int j = 0; j < str.length; j++) {
                    if (!TextUtils.equals(trim, str[j])) {
                        sb.append(SEARCH_HISTORY_SEPARATOR + str[j]);
                        remainingHistory = sb.toString();
                    }
                }
                historyValue = trim + remainingHistory;
            }
        }
    }

    @Override
    public void onKeyWordsFailure(Exception exception) {

    }

    @Override
    public void onSuccess(KeyWordsListEntity result) {
        // Handles the reply to the hot keyword request from initData; each call appends its tags
        // to the flow layout.
        addKeywordTags(result.getKeyWordsList());
    }

    @Override
    public void onSuccess(GoodsListEntity result) {
        // goodsList is replaced, not appended, so that grid positions index the newest result.
        goodsList.clear();
        goodsList.addAll(result.getGoodsList());
        searchPanel.setVisibility(View.GONE);
        searchResultAdapter.addGoods(result.getGoodsList());
        resultGridView.setVisibility(View.VISIBLE);
        showingResults=true;
        // An empty result also shows the no-result layout; nothing here hides it for a non-empty
        // result, which is left to the back and edit-field paths in onClick.
        if (result.getGoodsList().size()==0){
            noResultLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(Exception exception) {
        // Search failures show the exception message as a toast, while a failed hot keyword
        // request in onKeyWordsFailure shows nothing.
        UIUtils.showToast(exception.getMessage());
    }

    @Override
    public void onGoodsKeyWordsListFailure(Exception exception) {
        UIUtils.showToast(exception.getMessage());
    }

    @Override
    public void onGoodsKeyWordsListSuccess(GoodsListEntity result) {
            // Handles the reply to a hot keyword tag and switches to result mode just as a text
            // search does.
            goodsList.clear();
            goodsList.addAll(result.getGoodsList());
            searchResultAdapter.addGoods(result.getGoodsList());
            searchPanel.setVisibility(View.GONE);
            resultGridView.setVisibility(View.VISIBLE);
            showingResults = true;
            if (result.getGoodsList().size() == 0) {
                noResultLayout.setVisibility(View.VISIBLE);
            }
    }
}
