/*
 * Shows one news category as a paged, pull-to-refresh list with native ads mixed in. onCreateView
 * builds the shared item list and adapter and calls refresh, which clears the list, resets the
 * page to 1 and requests the first page; reaching the end of the list asks for the next page
 * through the same request. Each non-empty page appends news rows, advances the page counter and
 * then loads an ad that is inserted near the end of the list. HTTP results arrive on the main
 * thread through HttpClient.
 */
package com.zj.zjsdk.internal.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zj.news.LoadMoreRecyclerView;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdk.ad.ZjNativeExpressAd;
import com.zj.zjsdk.ad.ZjNativeExpressAdListListener;
import com.zj.zjsdk.ad.ZjNewsListener;
import com.zj.zjsdk.ad.ZjSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import logging.Log;
import news.NewsItem;

public class NewsTabFragment extends Fragment {

    private static final String TAG = "TabFragment";
    private static final int PAGE_LIMIT = 15;

    private SwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;

    private NewsAdapter adapter;
    private List<ListItem> items;

    private String typeId = "";
    /**
     * Next page to request: 1 after refresh, raised by one only after a page that returned at
     * least one item.
     */
    private int page = 1;
    private String nativeExpressAdId;
    private ZjNewsListener newsListener = null;
    /**
     * Stores the three values under the keys that onCreate and onCreateView read back; a fragment
     * not built here has no arguments for those reads.
     */
    public static NewsTabFragment newInstance(String type, String adId, String bannerId) {
        NewsTabFragment tabFragment = new NewsTabFragment();
        Bundle b = new Bundle();
        b.putString("typeId", type);
        b.putString("NativeExpressAdId", adId);
        b.putString("BannerAdId", bannerId);
        tabFragment.setArguments(b);
        return tabFragment;
    }

    /**
     * Tells the LoadMoreRecyclerView the current load has ended; the null check covers calls
     * before the view exists.
     */
    private void finishLoadMore() {
        if (recyclerView != null) {
            recyclerView.resetLoading();
        }
    }

    /**
     * position is the number of news rows in the page just added, not a list index.
     */
    private void loadNativeExpress(final int position) {
        Log.debug(TAG, "loadNativeExpress[" + nativeExpressAdId + "]");
        // Without an ad id no ad is requested for this page.
        if (TextUtils.isEmpty(nativeExpressAdId)) {
            return;
        }
        ZjNativeExpressAd zjNativeExpressAd = new ZjNativeExpressAd(getActivity(), nativeExpressAdId, new ZjNativeExpressAdListListener() {
            @Override
            public void onZjAdError(ZjAdError zjAdError) {
                Log.debug(TAG,"onZjAdError"+zjAdError.toString());
            }

            @Override
            public void onZjAdLoaded(List<ZjNativeAd> nativeAdList) {
                if (nativeAdList == null || nativeAdList.isEmpty()) {
                    finishLoadMore();
                } else {
                    Log.debug(TAG, "onZjAdLoaded[" + nativeAdList.size() + "]");
                    for (ZjNativeAd nativeAd : nativeAdList) {
                        if (nativeAd == null) {
                            continue;
                        }
                        final ListItem item = new ListItem(nativeAd, ItemType.TYPE_AD);
                        // When the page held more than four items the ad goes before the last four
                        // rows, otherwise at the end; e.g. with 15 news rows in the list and
                        // position 15, insertPos is 11. Math.max keeps the index at 0 or above
                        // when fewer than four rows exist, and each ad in the batch is placed from
                        // the current size.
                        int insertPos = Math.max(0, items.size() - (position > 4 ? 4 : 0));
                        items.add(insertPos, item);
                        adapter.notifyItemInserted(insertPos);
                    }
                }
            }
        });

        zjNativeExpressAd.setVolumeOn(false);
        zjNativeExpressAd.setSize(new ZjSize(340, 0));
        zjNativeExpressAd.loadListAd(1);
    }

    private void requestNewsList() {
        Map<String, String> params = new HashMap<>();
        params.put("type_id", typeId);
        params.put("page", page + "");
        params.put("limit", PAGE_LIMIT + "");

        // The endpoint can be overridden with the zj.news.list.url system property; the request
        // sends type_id, page and limit.
        HttpClient.getInstance().get(System.getProperty("zj.news.list.url", "https://news.feed.example/api/v2/news_list"), params, new HttpClient.Callback() {
            @Override
            public void onSuccess(String response) {
                stopRefresh();

                JSONObject item = null;
                try {
                    // A body that is not JSON leaves item null and is only logged in the else
                    // branch below.
                    item = new JSONObject(response);
                } catch (Throwable ignore) {
                }
                if (item != null) {
                    try {
                        JSONObject dataItem = item.optJSONObject("data");
                        if (dataItem != null) {
                            // Expected shape: an object whose data field holds a MyData array of
                            // news objects.
                            JSONArray array = dataItem.optJSONArray("MyData");
                            List<ListItem> list = new LinkedList<>();
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    NewsItem newsItem = new NewsItem();
                                    JSONObject obj = array.getJSONObject(i);
                                    newsItem.setNewsId(obj.optString("news_id"));
                                    newsItem.setNewsTitle(obj.optString("news_title"));
                                    newsItem.setCreateTime(obj.optString("create_time"));
                                    newsItem.setUrl(obj.optString("url"));
                                    try {
                                        JSONArray imgs = obj.optJSONArray("imgs");
                                        if (imgs != null && imgs.length() > 0) {
                                            // Only the first entry of imgs is kept; a missing or
                                            // empty array leaves the image URL unset.
                                            newsItem.setImageUrl(imgs.get(0).toString());
                                        }
                                    } catch (Throwable ignore) { }
                                    // getInt throws when read_number is missing or not a number,
                                    // which abandons the whole page at the outer catch before
                                    // anything is added to items.
                                    newsItem.setReadNumber(obj.getInt("read_number"));
                                    newsItem.setPlatformName(obj.optString("platform_name"));
                                    list.add(new ListItem(newsItem, ItemType.TYPE_NEWS));
                                }
                                // oldSize, taken before addAll, is the position of the first new
                                // row.
                                int oldSize = items.size();
                                items.addAll(list);
                                // The first page replaces the lone footer row, so the list
                                // stays at its top; later pages are inserted before the footer.
                                if (oldSize == 0) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.notifyItemRangeInserted(oldSize, list.size());
                                }
                                // The page only advances when rows were added, so an empty or
                                // failed page is requested again on the next load.
                                page++;
                                loadNativeExpress(array.length());
                            }
                        }
                    } catch (Throwable ignore) {
                        Log.debug(TAG, "parse data error empty [" + response + "]");
                    }
                    // Runs after any JSON response, including one with no rows or a parse error.
                    finishLoadMore();
                } else {
                    Log.debug(TAG, "get data return empty [" + response + "]");
                }
            }

            @Override
            public void onError(int code, String errorMsg, @Nullable Throwable throwable) {
                // A failed request stops the spinner and ends the loading state without touching
                // the list or the page counter.
                stopRefresh();
                Log.error(TAG, "get data error with code [" + code + "] and resp [" + errorMsg + "].", throwable);
                finishLoadMore();
            }
        });
    }

    /**
     * Old rows are removed and announced before the request, so the footer is the only row while
     * the first page loads.
     */
    private void refresh() {
        int prevSize = items.size();
        items.clear();
        page = 1;
        if (adapter != null && prevSize > 0) {
            adapter.notifyItemRangeRemoved(0, prevSize);
        }
        refreshLayout.setRefreshing(true);
        requestNewsList();
    }

    private void loadMore() {
        requestNewsList();
    }

    private void stopRefresh() {
        refreshLayout.setRefreshing(false);
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
                // stopRefresh runs right after refresh, so the pull spinner is hidden while the
                // request is still in flight.
                stopRefresh();
            }
        });
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
    }
    public void setNewsListener(ZjNewsListener listener) {
        this.newsListener = listener;
    }
    public ZjNewsListener getNewsListener (){
        return this.newsListener;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // typeId comes from the arguments set by newInstance and is sent as type_id with every
        // request.
        typeId = getArguments().getString("typeId");
        Log.debug(TAG, "type==" +  typeId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zj_fragment_tab, container, false);
        recyclerView = view.findViewById(R.id.zj_loadrecycler);
        refreshLayout = view.findViewById(R.id.zj_swiprefresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        // The list and adapter are created with each new view, so a recreated view starts from an
        // empty list and page 1 via refresh.
        items = new ArrayList<>();
        adapter = new NewsAdapter(getContext(), items, this);
        nativeExpressAdId = getArguments().getString("NativeExpressAdId");
        adapter.setBannerAdId(getArguments().getString("BannerAdId"));
        recyclerView.setAdapter(adapter);

        initListeners();
        refresh();
        return view;
    }

    public interface ItemType {
        int TYPE_AD = 0;
        int TYPE_NEWS = 1;
        int TYPE_LOAD_MORE = 2;
    }

    /**
     * data holds a NewsItem for TYPE_NEWS and a ZjNativeAd for TYPE_AD; the adapter casts it
     * according to type, which is also the row's view type.
     */
    public static class ListItem {
        public Object data;
        public int type;

        public ListItem(Object data, int type) {
            this.data = data;
            this.type = type;
        }
    }
}
