/*
 * Feeds the news fragment's RecyclerView from the fragment's own ListItem list, plus one footer
 * row after the last item. Each row's view type is the item's type field: news rows show a
 * NewsItem and open it in ZjNewsItemActivity on click, ad rows render a ZjNativeAd into a
 * container, and the footer is a LoadMoreView. The fragment adds and removes items in the shared
 * list and then sends the matching notify calls to this adapter.
 */
package com.zj.zjsdk.internal.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.bumptech.glide.Glide;
import com.zj.news.CornerImageView;
import com.zj.news.ZjNewsItemActivity;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdk.ad.ZjNewsListener;

import java.util.List;

import logging.Log;
import news.NewsItem;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final NewsTabFragment fragment;
    /**
     * The same list object the fragment mutates; the constructor keeps the reference, so every
     * change to it must be followed by a notify call here.
     */
    public List<NewsTabFragment.ListItem> items;

    /**
     * Sent to the article activity as the BannerAdId extra, only when non-empty.
     */
    public String bannerAdId;

    public NewsAdapter(Context context, List<NewsTabFragment.ListItem> items, NewsTabFragment fragment) {
        this.context = context;
        this.items = items;
        this.fragment = fragment;
    }

    public void setBannerAdId(String bannerAdId) {
        this.bannerAdId = bannerAdId;
    }

    @Override
    public int getItemCount() {
        // The +1 is the load-more footer, so an empty list still shows one row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the data, in practice only items.size(), is the footer.
        if (position >= items.size()) {
            return NewsTabFragment.ItemType.TYPE_LOAD_MORE;
        }
        return items.get(position).type;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NewsViewHolder) {
            final NewsViewHolder viewHolder = (NewsViewHolder) holder;
            // The cast relies on TYPE_NEWS items holding a NewsItem.
            final NewsItem newsItem = (NewsItem) items.get(position).data;
            viewHolder.titleView.setText(newsItem.getNewsTitle());
            viewHolder.platformView.setText(newsItem.getPlatformName());

            viewHolder.timeView.setText(newsItem.getCreateTime());

            viewHolder.readCountView.setText(newsItem.getReadNumber() + "阅读");
            if (!TextUtils.isEmpty(newsItem.getImageUrl()) && !newsItem.getImageUrl().contains("http")) {
                Glide.with(context).load("http://" + newsItem.getImageUrl())
                        .centerCrop()
                        .into(viewHolder.imageView);
            } else {
                Glide.with(context).load(newsItem.getImageUrl())
                        .centerCrop()
                        .into(viewHolder.imageView);
            }
            // The click listener is replaced on every bind, so a recycled row opens the item it
            // currently shows.
            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fragment's listener is read at click time, so one set after binding
                    // still receives the news id.
                    ZjNewsListener  newsListener = fragment.getNewsListener();
                    if (newsListener != null ){
                        newsListener.onZjAdClicked(newsItem.getNewsId());
                    }
                    Intent intent = new Intent(context, ZjNewsItemActivity.class);
                    intent.putExtra("url",newsItem.getUrl().contains("http")?newsItem.getUrl():"https:"+newsItem.getUrl());
                    if (bannerAdId != null  && !bannerAdId.isEmpty()){
                        intent.putExtra("BannerAdId",bannerAdId);
                    }
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof AdViewHolder) {
            // Each bind sets a new interaction listener and renders the ad again into this row's
            // container; only the show event is logged.
            final AdViewHolder viewHolder = (AdViewHolder) holder;
            final ZjNativeAd nativeAd = (ZjNativeAd) items.get(position).data;
            nativeAd.setExpressInteractionListener(new ZjNativeAd.FeedFullVideoAdInteractionListener() {
                @Override
                public void onRenderSuccess(View view, float width, float height) {// 渲染成功

                }

                @Override
                public void onRenderFail(View view, ZjAdError adError) { // 渲染失败

                }

                @Override
                public void onAdClicked(View view, int type) { // 广告点击事件

                }

                @Override
                public void onAdShow(View view, int type) { //广告展示事件
                    Log.debug("NewsAd","onAdShow");
                }

                @Override
                public void onZjAdClose() { //广告关闭事件

                }
            });
            nativeAd.render(viewHolder.container);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_NEWS and any unknown type fall to the default and get a news row.
        switch (viewType) {
            case NewsTabFragment.ItemType.TYPE_AD:
                return new AdViewHolder(LayoutInflater.from(context).inflate(
                        R.layout.zj_feed_list_item_ad_container, parent, false));
            case NewsTabFragment.ItemType.TYPE_LOAD_MORE:
                // The footer is built in code rather than inflated, so its holder sets its layout
                // params.
                return new LoadMoreViewHolder(new LoadMoreView(context));
            default:
                return new NewsViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.zj_new_item, parent, false));
        }
    }

    public static class NewsViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView platformView;
        public TextView timeView;
        public TextView readCountView;
        public CornerImageView imageView;
        public LinearLayout contentLayout;

        public NewsViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.zj_news_title);
            platformView = v.findViewById(R.id.zj_news_platform);
            timeView = v.findViewById(R.id.zj_news_time);
            readCountView = v.findViewById(R.id.zj_news_readcounts);
            imageView = v.findViewById(R.id.zj_news_img);
            contentLayout = v.findViewById(R.id.zj_news_ll);

        }
    }

    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            // LoadMoreView gets no LayoutParams of its own, so match-parent width here makes the
            // footer span the list.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;
        public AdViewHolder(View v) {
            super(v);
            container = v.findViewById(R.id.zj_feed_container);
        }
    }
}
