/*
 * Builds and binds the row views for list adapters: each static method takes a LayoutInflater, one
 * row's data and the recycled convertView, inflates a layout only when convertView is null, and
 * otherwise reuses it. Most methods cache the looked-up child views in a small holder object
 * stored as the view's tag, so a convertView passed back must have been created by the same
 * method, or the tag cast fails. The two banner methods store the AdvertPagerAdapter as the tag
 * instead and set up their pager and indicator only on first inflation. The methods share no
 * state; tag views and comment image grids are rebuilt on each bind.
 */
package com.telvelia.mall.adapter;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.util.ImageLoaderUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.tools.AppConfig;
import com.telvelia.mall.tools.AppUtils;
import com.telvelia.mall.widget.MoneyTextView;
import com.telvelia.mall.widget.advert.AdvertEntity;
import com.telvelia.mall.widget.advert.AdvertPagerAdapter;
import com.telvelia.mall.widget.advert.AutoScrollViewPager;
import com.telvelia.mall.widget.advert.CirclePageIndicator;
import com.telvelia.mall.widget.flowlayout.FlowLayout;
import com.telvelia.mall.widget.stepview.HorizontalStepView;
import com.telvelia.mallapi.rspentity.CategoryEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsCommentEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsDetailInfoEntity;
import com.telvelia.mallapi.rspentity.goods.GoodsImageRuleEntity;
import com.telvelia.mallapi.rspentity.goods.LevelDtoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 为列表的每种 item 构建展示 View，每种 item 对应一个方法。
 */


public class ItemBuilder {


////////////////////////////////
// 首页
//////////////////////////////


    public static View getHomeBannerView(LayoutInflater inflater, int position, AdvertPagerAdapter adapter, View convertView, ViewGroup parent) {
        // The pager, indicator and auto-scroll are configured only when a new view is inflated; a
        // recycled view keeps the pager bound to the adapter it was first given, and only its tag
        // is replaced below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_home_top_banner, null);

            AutoScrollViewPager pager = (AutoScrollViewPager) convertView.findViewById(R.id.pager);

            CirclePageIndicator indicator = (CirclePageIndicator) convertView.findViewById(R.id.indicator);
            pager.setAdapter(adapter);

            pager.startAutoScroll();

            // 从中间位置开始，使轮播可以向两个方向滑动
            if (adapter.getCount() > 1) {
                // Example: with 4 pages, Integer.MAX_VALUE / 2 is 1073741823 and its remainder by
                // 4 is 3, so the pager starts at 1073741820, a multiple of the page count lying
                // far from both ends of the int range.
                pager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % adapter.getCount());
            } else {
                // With zero or one page there is nothing to cycle, so the start index is simply
                // the count, 0 or 1.
                pager.setCurrentItem(adapter.getCount());
            }
            int advertIndicatorColor = convertView.getResources().getColor(R.color.home_advert_indicator_page_color);

            int radius = convertView.getResources().getDimensionPixelSize(R.dimen.home_advert_indicator_radius);
            indicator.setRadius(radius);
            indicator.setPageColor(advertIndicatorColor);
            indicator.setFillColor(advertIndicatorColor);
            indicator.setStrokeColor(advertIndicatorColor);

            indicator.setViewPager(pager);

            indicator.setStrokeWidth(1);

        }
        // The tag holds the adapter rather than a holder, so a row built here must not be passed
        // to a holder-based builder, whose getTag cast would fail.
        convertView.setTag(adapter);

        return convertView;
    }

    /**
     * Shared by the title row and the goods row: the title row fills only goodsImage and name,
     * while the goods row fills all six fields.
     */
    public static class HomeGoodsHolder {
        public ImageView goodsImage;
        public TextView name;
        public TextView unit;
        public TextView price;
        public FlowLayout flowTag;
        public ImageView divider;
    }

    /**
     * Binds a plain section title string into the shared goods holder's name field.
     */
    public static View getHomeTitleView(LayoutInflater inflater, String model, View convertView, ViewGroup parent) {
        HomeGoodsHolder holder = null;

        if (convertView == null) {
            // Unlike most builders here, this inflates against the parent with attachToRoot false,
            // so the layout root's params are resolved for that parent without adding the view to
            // it.
            convertView = inflater.inflate(R.layout.list_item_home_title, parent, false);
            holder = new HomeGoodsHolder();

            holder.goodsImage = (ImageView) convertView.findViewById(R.id.iv_title);
            holder.name = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (HomeGoodsHolder) convertView.getTag();
        }

        holder.name.setText(model);

        return convertView;
    }

    public static class HomeAdvertHolder {
        public ImageView image;
    }

    /**
     * Loads the advert's image URL into its single ImageView with the default loader options; the
     * load is requested again on every bind, recycled rows included.
     */
    public static View getAdvertView(LayoutInflater inflater, AdvertEntity entity, View convertView, ViewGroup parent) {
        HomeAdvertHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_home_advert, null);
            holder = new HomeAdvertHolder();

            holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(holder);

        } else {
            holder = (HomeAdvertHolder) convertView.getTag();
        }

        ImageLoaderUtils.getImageLoader().displayImage(entity.getImageUrl(), holder.image, ImageLoaderUtils.getDefaultOptions());

        return convertView;
    }


    /**
     * Holds five name and description pairs that are filled in list order, plus their container
     * layouts and one image view.
     */
    public static class HomeCategoryHolder{
        public View leftLayout;
        public View rightLayout;
        public View secondLeftLayout;
        public View  secondRightLayout;
        public View  thirdLayout;

        public TextView leftName;
        public TextView leftDesc;
        public TextView rightName;
        public TextView  rightDesc;
        public TextView secondLeftName;
        public TextView secondLeftDesc;
        public TextView  secondRightName;
        public TextView  secondRightDesc;
        public TextView  midName;
        public TextView  midDesc;
        public ImageView thirdRightImage;
    }

    public static View getCategoryView(LayoutInflater inflater, List<CategoryEntity> listEntity, View convertView, ViewGroup parent) {
        HomeCategoryHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_home_category, null);
            holder = new HomeCategoryHolder();

            holder.leftLayout = convertView.findViewById(R.id.rl_left);
            holder.rightLayout = convertView.findViewById(R.id.rl_right);
            holder.secondLeftLayout = convertView.findViewById(R.id.rl_second_left);
            holder.secondRightLayout = convertView.findViewById(R.id.rl_second_right);
            holder.thirdLayout = convertView.findViewById(R.id.rl_third);

            holder.leftName = (TextView) convertView.findViewById(R.id.tv_left_name);
            holder.leftDesc = (TextView) convertView.findViewById(R.id.tv_left_desc);
            holder.rightName = (TextView) convertView.findViewById(R.id.tv_right_name);
            holder.rightDesc = (TextView) convertView.findViewById(R.id.tv_right_desc);
            holder.secondLeftName = (TextView) convertView.findViewById(R.id.tv_left_second_name);
            holder.secondLeftDesc = (TextView) convertView.findViewById(R.id.tv_left_second_desc);
            holder.secondRightName = (TextView) convertView.findViewById(R.id.tv_right_second_name);
            holder.secondRightDesc = (TextView) convertView.findViewById(R.id.tv_right_second_desc);
            holder.midName = (TextView) convertView.findViewById(R.id.tv_mid_name);
            holder.midDesc = (TextView) convertView.findViewById(R.id.tv_mid_desc);
            holder.thirdRightImage = (ImageView) convertView.findViewById(R.id.iv_third_right);
            convertView.setTag(holder);

        } else {
            holder = (HomeCategoryHolder) convertView.getTag();
        }

        // Entries map by index to fixed slots: 0 left, 1 right, 2 second left, 3 second right, 4
        // middle. Entries past index 4 are ignored, and with fewer than five entries the remaining
        // slots keep whatever text the view already had.
        for(int i=0; i<listEntity.size(); i++){
            if(i == 0){
                holder.leftName.setText(listEntity.get(0).getCategoryTitle());
                holder.leftDesc.setText(listEntity.get(0).getDescription());
            }else if(i == 1){
                holder.rightName.setText(listEntity.get(1).getCategoryTitle());
                holder.rightDesc.setText(listEntity.get(1).getDescription());
            }else if(i == 2){
                holder.secondLeftName.setText(listEntity.get(2).getCategoryTitle());
                holder.secondLeftDesc.setText(listEntity.get(2).getDescription());
            }else if(i == 3){
                holder.secondRightName.setText(listEntity.get(3).getCategoryTitle());
                holder.secondRightDesc.setText(listEntity.get(3).getDescription());
            }else if(i == 4){
                holder.midName.setText(listEntity.get(4).getCategoryTitle());
                holder.midDesc.setText(listEntity.get(4).getDescription());
            }
        }

        return convertView;
    }


    public static View getHomeGoodsView(LayoutInflater inflater, GoodsEntity model, View convertView, ViewGroup parent) {
        HomeGoodsHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_home_goods_item, null);

            holder = new HomeGoodsHolder();

            // 商品图片
            holder.goodsImage = (ImageView) convertView.findViewById(R.id.iv_goods);
            // 分割竖线
            holder.divider = (ImageView) convertView.findViewById(R.id.iv_divider);
            //商品名称
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            //商品单位
            holder.unit = (TextView) convertView.findViewById(R.id.tv_unit);
            //商品价格
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);
            //商品标签
            holder.flowTag = (FlowLayout) convertView.findViewById(R.id.flow_tag);

            convertView.setTag(holder);
        } else {
            holder = (HomeGoodsHolder) convertView.getTag();
        }

        // The goods image is reloaded on every bind with the default options, so a recycled row
        // gets the new goods' picture.
        ImageLoaderUtils.getImageLoader().displayImage(model.getGoodsUrl(), holder.goodsImage, ImageLoaderUtils.getDefaultOptions());

        // Visibility is set in both branches so a recycled row never keeps the divider state of
        // the goods it showed before.
        if(model.isDividerShow()){
            holder.divider.setVisibility(View.VISIBLE);
        }else{
            holder.divider.setVisibility(View.GONE);
        }

        holder.name.setText(model.getGoodsName());
        // The unit text is prefixed with the yuan-per label, so a unit of kg shows as 元/kg.
        holder.unit.setText("元/"+model.getGoodsUnit());
        // Concatenating with an empty string turns the price value into its default string form.
        holder.price.setText(""+model.getGoodsPrice());

        // Tags of the previous goods are removed first, since a recycled row keeps its FlowLayout
        // children.
        holder.flowTag.removeAllViews();

        List<String> goodsKeysList = new ArrayList<>();
        // A non-empty key string is split into tags by AppUtils.splitToList; otherwise a single
        // placeholder tag meaning no tags yet is added, so the tag area is never empty.
        if(MiscUtils.isNotEmpty(model.getGoodsKeys())){
            goodsKeysList = AppUtils.splitToList(model.getGoodsKeys());
            addTagViews(goodsKeysList, holder.flowTag);
        }else{
            goodsKeysList.add("暂无标签");
            addTagViews(goodsKeysList, holder.flowTag);
        }

        return convertView;
    }

    /**
     * Creates one styled single-line TextView per string and appends it to the flow layout,
     * building every view from the application context given by AlaConfig rather than the layout's
     * own context.
     */
    private static void addTagViews(List<String> tagList, FlowLayout flowLayout){
        for(String str : tagList){
            TextView textView = new TextView(AlaConfig.getContext());
            textView.setText(str);
            textView.setTextColor(AlaConfig.getContext().getResources().getColor(R.color.tab_normal_color));
            textView.setTextSize(12);
            // Each tag's width is capped at the screen width divided by one more than the tag
            // count; for example 1080 px and 3 tags give 270 px per tag, and longer text is cut
            // with an ellipsis at the end.
            textView.setMaxWidth(MiscUtils.getScreenWidth()/(tagList.size()+1));
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setBackgroundDrawable(AlaConfig.getContext().getResources().getDrawable(R.drawable.bg_tag_selector));

            // Margin params carry the 8 dp gap to the right of each tag, while WRAP_CONTENT lets
            // each tag size to its text within the max width.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);

            layoutParams.setMargins(0, 0, MiscUtils.dipToPx(8), 0);
            textView.setLayoutParams(layoutParams);

            textView.setPadding(MiscUtils.dipToPx(10), MiscUtils.dipToPx(2), MiscUtils.dipToPx(10), MiscUtils.dipToPx(2));

            flowLayout.addView(textView);
        }
    }

///////////////////////////////
// 首页


///////////////////////////////
// 商品详情

    public static class HomeGoodsDetailHolder {
        public ImageView topBanner;
        public TextView name;
        public MoneyTextView price;
        public TextView unit;
        public TextView desc;
        public ImageView collectIcon;
        public ImageView shareIcon;
        public TextView subtitle;
        public TextView groupTag;
    }

    /**
     * Binds name, description, price, unit, group tag and collect icon; the price shows
     * getActualAmount in both sale-type branches.
     */
    public static View getGoodsDetailView(LayoutInflater inflater, int position, GoodsDetailInfoEntity model, View convertView, ViewGroup parent) {
        HomeGoodsDetailHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_goods_detail, null);

            holder = new HomeGoodsDetailHolder();
            holder.collectIcon = (ImageView) convertView.findViewById(R.id.iv_collect);
            holder.shareIcon = (ImageView) convertView.findViewById(R.id.iv_share);
            holder.name = (TextView) convertView.findViewById(R.id.tv_goods_detail_name);
            holder.desc = (TextView) convertView.findViewById(R.id.tv_goods_detail_desc);
            holder.price = (MoneyTextView) convertView.findViewById(R.id.tv_price);
            holder.unit = (TextView) convertView.findViewById(R.id.tv_unit);
            holder.groupTag = (TextView) convertView.findViewById(R.id.tv_group_tag);

            convertView.setTag(holder);

        } else {
            holder = (HomeGoodsDetailHolder) convertView.getTag();
        }

        holder.name.setText(model.getGoodsName());
        holder.desc.setText(model.getDescription());

        // Sale type 2 clears the unit suffix and shows the group tag; any other sale type hides
        // the tag and appends "/" plus the unit name.
        if(model.getSaleType() == 2){
            holder.price.setText(""+model.getActualAmount());
            holder.unit.setText("");
            holder.groupTag.setVisibility(View.VISIBLE);
        }else{
            holder.groupTag.setVisibility(View.GONE);
            holder.price.setText(""+model.getActualAmount());
            holder.unit.setText("/" + model.getUnitName());
        }

        // Only an isCollected value of exactly 1 selects the pressed collect icon; any other value
        // selects the normal one.
        if(model.getIsCollected() == 1){
            // Context.getDrawable exists only from API 21, so older devices fall back to
            // setImageResource with the same resource.
            if(Build.VERSION.SDK_INT >= 21){
                holder.collectIcon.setImageDrawable(AlaConfig.getContext().getDrawable(R.mipmap.ic_goods_detail_collect_p));
            }else{
                holder.collectIcon.setImageResource(R.mipmap.ic_goods_detail_collect_p);
            }
        }else{
            if(Build.VERSION.SDK_INT >= 21){
                holder.collectIcon.setImageDrawable(AlaConfig.getContext().getDrawable(R.mipmap.ic_goods_detail_collect_n));
            }else{
                holder.collectIcon.setImageResource(R.mipmap.ic_goods_detail_collect_n);
            }
        }

        return convertView;
    }

    public static class HomeGoodsDetailTitleHolder {
        public TextView title;
    }

    /**
     * Inflates the detail title layout once and caches its title view in a holder tag; no data is
     * bound here.
     */
    public static View getDetailTitleView(LayoutInflater inflater, int position, String model, View convertView, ViewGroup parent) {
        HomeGoodsDetailTitleHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_goods_detail_title, null);

            holder = new HomeGoodsDetailTitleHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);

        } else {
            holder = (HomeGoodsDetailTitleHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * Uses the same holder type as getDetailTitleView but its own layout and text view id, and
     * likewise binds no data.
     */
    public static View getCommentTitleView(LayoutInflater inflater, int position, String model, View convertView, ViewGroup parent) {
        HomeGoodsDetailTitleHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_goods_detail_comment_title, null);

            holder = new HomeGoodsDetailTitleHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_comment_title);
            convertView.setTag(holder);

        } else {
            holder = (HomeGoodsDetailTitleHolder) convertView.getTag();
        }
        return convertView;
    }


    public static class HomeGoodsDetailSelectRuleHolder {
        public TextView selectRule;
    }

    public static View getSelectRuleView(LayoutInflater inflater, int position, GoodsDetailInfoEntity model, View convertView, ViewGroup parent) {
        HomeGoodsDetailSelectRuleHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_goods_detail_select_rule, null);

            holder = new HomeGoodsDetailSelectRuleHolder();
            holder.selectRule = (TextView) convertView.findViewById(R.id.tv_select_rule);
            convertView.setTag(holder);

        } else {
            holder = (HomeGoodsDetailSelectRuleHolder) convertView.getTag();
        }

        // When isNotEmpty is false the text is cleared, so a recycled row does not keep the
        // previous goods' rule.
        if(MiscUtils.isNotEmpty(model.getSelectRule())){
            holder.selectRule.setText(model.getSelectRule());
        }else{
            holder.selectRule.setText("");
        }

        return convertView;
    }

    public static class HomeGoodsDetailGroupHolder {
        public HorizontalStepView stepView;
        public TextView groupNum;
    }
    /**
     * Requires a non-empty level list whose last entry holds the overall target count; the current
     * head count is read from the first entry only.
     */
    public static View getGroupProgressView(LayoutInflater inflater, int position, List<LevelDtoEntity> model, View convertView, ViewGroup parent) {
        HomeGoodsDetailGroupHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_goods_detail_group, null);

            holder = new HomeGoodsDetailGroupHolder();
            holder.stepView = (HorizontalStepView) convertView.findViewById(R.id.step_view);
            holder.groupNum = (TextView) convertView.findViewById(R.id.tv_group_num);
            convertView.setTag(holder);

        } else {
            holder = (HomeGoodsDetailGroupHolder) convertView.getTag();
        }

        int levelDtoListSize = model.size();
        long currentNum = model.get(0).getCurrentPerson();//当前进度
        long totalGroupNum = model.get(levelDtoListSize - 1).getCount();//总数
        // Multiplying by 1f forces float division, so 15 of 50 gives 0.3 instead of integer 0.
        float percent = currentNum / (totalGroupNum * 1f);
        int currentProgressPosition = 0;//当前位置
        // Finds the first level whose count exceeds the current head count. Example with counts
        // 10, 20 and 50: 15 people gives position 1, 5 people gives position 0, and 50 or more
        // skips the search, sets position 3 and caps percent at 1.
        if (currentNum < model.get(model.size() - 1).getCount()) {
            for (int i = 0; i < model.size(); i++) {
                if (model.get(i).getCount() > currentNum) {
                    currentProgressPosition = i;
                    break;
                }
            }
        } else {
            //全部完成
            currentProgressPosition = model.size();
            percent = 1f;
        }
        // The step view gets one less than the position found; positions 0 and 1 both map to step
        // 0, so 5 and 15 people in the example mark the same step and differ only in percent.
        if (currentProgressPosition > 0) {
            holder.stepView.setComplectingPosition(currentProgressPosition - 1).setStepData(model).setProgress(percent);
        } else {
            holder.stepView.setComplectingPosition(0).setStepData(model).setProgress(percent);
        }
        // HTML puts the count between "currently participating" and "people" labels, with the
        // count in a color of its own, and Html.fromHtml renders it into styled text.
        String targetSourse = "<font color= '#999999' size= '13px'>当前参与</font><font color= '#ffae01' size='13px'>"
                + currentNum + "</font><font color = '#999999' size = '13px'>人</font>";
        holder.groupNum.setText(Html.fromHtml(targetSourse));

        return convertView;
    }

    public static class HomeGoodsDetailImageRuleHolder {
        public ImageView ruleImage;
        public TextView commentTitle;
    }

    public static View getImageRuleView(LayoutInflater inflater, int position, GoodsImageRuleEntity model, View convertView, ViewGroup parent) {
        HomeGoodsDetailImageRuleHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_goods_detail_image_rule, null);

            holder = new HomeGoodsDetailImageRuleHolder();
            holder.ruleImage = (ImageView) convertView.findViewById(R.id.iv_rule);
            holder.commentTitle = (TextView) convertView.findViewById(R.id.tv_comment_title);
            convertView.setTag(holder);

        } else {
            holder = (HomeGoodsDetailImageRuleHolder) convertView.getTag();
        }

        // The rule image is loaded without display options, unlike the other images here, which
        // pass default or avatar options.
        ImageLoaderUtils.getImageLoader().displayImage(model.getUrl(), holder.ruleImage);

        return convertView;
    }
///////////////////////////////
// 商品详情


    public static class HomeGoodsCommentHolder {
        public ImageView userLogo;
        public TextView userName;
        public TextView time;
        public TextView content;
        public GridView picGrid;
    }

    public static View getCommentView(LayoutInflater inflater, int position, GoodsCommentEntity model, View convertView, ViewGroup parent) {
        HomeGoodsCommentHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_goods_comment, null);

            holder = new HomeGoodsCommentHolder();
            holder.userLogo = (ImageView) convertView.findViewById(R.id.iv_user_logo);
            holder.userName = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.content = (TextView) convertView.findViewById(R.id.tv_comment_content);
            holder.picGrid = (GridView) convertView.findViewById(R.id.gv_pic);
            convertView.setTag(holder);

        } else {
            holder = (HomeGoodsCommentHolder) convertView.getTag();
        }
        // The creation time is turned into a string before AppUtils.formatTime formats it with a
        // date-only pattern.
        holder.time.setText(AppUtils.formatTime(model.getGmtCreate() + "","yyyy-MM-dd"));
        holder.userName.setText(model.getCommentorNick());
        holder.content.setText(model.getComment());
        // The avatar uses AppConfig.AVATAR_OPTIONS rather than the default options used for goods
        // images.
        ImageLoaderUtils.getImageLoader().displayImage(model.getCommentorAvata(), holder.userLogo, AppConfig.AVATAR_OPTIONS);
        //解析获得图片地址
        final List<String> urlList = AppUtils.splitToList(model.getImgUrls());
        // With no image URLs the grid is hidden; otherwise a new CommentAdapter is created and
        // attached on every bind, and its pictures are set in a task handed to
        // AlaConfig.runOnMainThread.
        if (MiscUtils.isEmpty(urlList)) {
            holder.picGrid.setVisibility(View.GONE);
        } else {
            holder.picGrid.setVisibility(View.VISIBLE);
            final CommentAdapter adapter = new CommentAdapter(AlaConfig.getContext());
            holder.picGrid.setAdapter(adapter);
            AlaConfig.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    adapter.updatePictures(urlList);
                }
            });
        }
        return convertView;
    }

    /**
     * Sets up the same auto-scrolling pager and indicator as getHomeBannerView, with its own
     * layout and an extra status image.
     */
    public static View getDetailBannerView(LayoutInflater inflater, int position, AdvertPagerAdapter adapter, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_goods_detail_top_banner, null);

            AutoScrollViewPager pager = (AutoScrollViewPager) convertView.findViewById(R.id.pager);

            CirclePageIndicator indicator = (CirclePageIndicator) convertView.findViewById(R.id.indicator);

            ImageView imageViewTag = (ImageView) convertView.findViewById(R.id.iv_group_tag);

            pager.setAdapter(adapter);

            pager.startAutoScroll();

            // 从中间位置开始，使轮播可以向两个方向滑动
            if (adapter.getCount() > 1) {
                pager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % adapter.getCount());
            } else {
                pager.setCurrentItem(adapter.getCount());
            }
            int advertIndicatorColor = convertView.getResources().getColor(R.color.home_advert_indicator_page_color);

            int radius = convertView.getResources().getDimensionPixelSize(R.dimen.home_advert_indicator_radius);
            indicator.setRadius(radius);
            indicator.setPageColor(advertIndicatorColor);
            indicator.setFillColor(advertIndicatorColor);
            indicator.setStrokeColor(advertIndicatorColor);

            indicator.setViewPager(pager);

            // The status image is shown only for sale type 2: group statuses 2 and 3 both use
            // ic_group_ing, 4 uses ic_group_gone, 1 uses ic_group_not_start, and any other status
            // or sale type hides it.
            if (adapter.getSaleType() == 2) {
                if (adapter.getGroupStatus() == 2) {
                    imageViewTag.setVisibility(View.VISIBLE);
                    imageViewTag.setImageResource(R.mipmap.ic_group_ing);
                } else if (adapter.getGroupStatus() == 3) {
                    imageViewTag.setVisibility(View.VISIBLE);
                    imageViewTag.setImageResource(R.mipmap.ic_group_ing);
                } else if(adapter.getGroupStatus() == 4){
                    imageViewTag.setVisibility(View.VISIBLE);
                    imageViewTag.setImageResource(R.mipmap.ic_group_gone);
                }else if(adapter.getGroupStatus() == 1){
                    imageViewTag.setVisibility(View.VISIBLE);
                    imageViewTag.setImageResource(R.mipmap.ic_group_not_start);
                }else{
                    imageViewTag.setVisibility(View.GONE);
                }
            } else {
                imageViewTag.setVisibility(View.GONE);
            }
        }
        // As in getHomeBannerView, only the tag is updated when a view is reused; the status image
        // keeps what the adapter at first inflation set.
        convertView.setTag(adapter);

        return convertView;
    }
}
