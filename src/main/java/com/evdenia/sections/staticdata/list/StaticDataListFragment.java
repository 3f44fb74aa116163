/*
 * Shows the static data of the current section as a paged list that can be searched. onCreateView
 * binds the views, builds the presenter and sets up the list, which loads the first page at offset
 * 0. showPage stores the total page count and appends items. When the user scrolls near the end,
 * the more-listener requests the next page, using the current item count as the offset. Search
 * appears only for sections with the SEARCH_BAR flag; submitting or closing it clears the list and
 * reloads from offset 0. The query field is shared by search and paging, and totalPages by
 * showPage and paging.
 */
package com.evdenia.sections.staticdata.list;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.appsupport.StaticDataItem;
import com.bumptech.glide.request.target.CustomTarget;
import com.google.android.appsupport.e9;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.appsupport.StaticDataListView;
import com.google.android.appsupport.StaticDataListPresenter;
import com.google.android.appsupport.BaseFragment;
import com.google.android.appsupport.LoadCallback;
import com.google.android.appsupport.AppController;
import com.google.android.appsupport.StaticDataPage;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.evdenia.islamicnewyear.R;

public class StaticDataListFragment extends BaseFragment implements StaticDataListView {

    public StaticDataListFragment() {
        // Required empty public constructor
    }

    @BindView(R.id.RecyclerView_quotes)
    SuperRecyclerView recyclerView;

    /**
     * Host activity cast to e9. It also shows and hides the loader in loadItems.
     */
    e9 activity;

    SearchView searchView;
    /**
     * Last submitted search text. Paging reuses it so that later pages match the same search.
     */
    String query = "";
    private StaticDataListPresenter presenter = null;
    private StaticDataListAdapter adapter = null;
    /**
     * Total page count from the last showPage. It stays 0 until a page arrives, so paging requests
     * nothing before then.
     */
    private long totalPages = 0;

    public static Fragment newInstance(Bundle args) {
        Fragment fragment = new StaticDataListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StaticDataListAdapter(activity, null);
        recyclerView.setAdapter(adapter);
        // 10 is the number of items left before the end at which SuperRecyclerView calls
        // onMoreAsked.
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                int APIMAX = 20;
                // Pages already loaded, rounded up with a page size of 20. For example, 45 items
                // give 2 pages plus 1 for the remainder, so 3. With totalPages 5, the next page is
                // then loaded at offset 45.
                int pages = adapter.getItemCount() / APIMAX;
                if (adapter.getItemCount() % APIMAX > 0) pages++;
                // Load the next page only while more pages remain and the loaded ones were full
                if (totalPages > pages && adapter.getItemCount() >= APIMAX) {
                    loadItems(query, adapter.getItemCount());
                } else {
                    // Otherwise the more-progress is hidden and the loading flag cleared, so the
                    // list stops waiting for a page.
                    recyclerView.hideMoreProgress();
                    recyclerView.setLoadingMore(false);
                }
            }
        }, 10);
        adapter.setOnItemClickListener(new StaticDataListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, StaticDataItem item) {
                AppController.getInstance().getCommonUtils().applyClickEffect(view, 5);
                // Passes false where FavStaticDataListFragment passes true.
                presenter.openItem(item, false);
            }
        });

        // The adapter is new with a null list, so this always runs. The offset is 0, so the
        // centered loader is shown.
        if(adapter.getItemCount() == 0) {
            query = "";
            loadItems(query, adapter.getItemCount());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for Android to call onCreateOptionsMenu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.optionmenu_quotes_list_fragment, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // The search item is shown and wired only when the current section carries the SEARCH_BAR
        // flag; otherwise it is hidden.
        if (AppController.getInstance().getAppHelper().hasFlag(AppController.getInstance().getAppHelper().getSection(activity), "SEARCH_BAR")) {
            item.setVisible(true);
            searchView = (SearchView) item.getActionView();
            searchView.setIconifiedByDefault(true);
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    query = "";
                    adapter.clearItems();
                    loadItems(query, adapter.getItemCount());
                    // Returning false keeps SearchView's default close behaviour after the list is
                    // reset.
                    return false;
                }
            });
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    searchView.clearFocus();
                

                    // The field is assigned through the outer instance because the parameter
                    // shadows it.
                    StaticDataListFragment.this.query = query;
                    adapter.clearItems();
                    loadItems(query, adapter.getItemCount());
                    

                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Typing does not reload; only submit and close do.
                    return true;
                }
            });
        }
        else {
            item.setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quotes_list, container, false);
        activity = (e9) getActivity();
        ButterKnife.bind(this, view);
        getArguments();

        // The presenter must exist before setupRecyclerView starts the first load.
        presenter = new StaticDataListPresenter(activity, this);

        setupRecyclerView();

        String imgurl = AppController.getInstance().getCommonUtils().resolveUrl(activity,
                AppController.getInstance().getAppHelper().getSectionBackground(activity));

        // The section background is loaded for this fragment's lifecycle and set on the root view
        // from API 16 (JELLY_BEAN) up.
        Glide.with(this).load(imgurl).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackground(resource);
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(R.id.action_myfavorites == item.getItemId()) {
            Toast.makeText(activity,
                    "show my favourites page", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showPage(final StaticDataPage dataListResult) {
        if(dataListResult != null) {
            // Every non-null page overwrites totalPages, including a page from a new search.
            totalPages = dataListResult.getTotalPages();
            if(dataListResult.getItems() != null && dataListResult.getItems().size() > 0) {
                int previousCount = adapter.getItemCount();
                adapter.addItems(dataListResult.getItems());
                // With 20 rows before and a page of 20 added, this marks positions 19 to 38 as
                // changed. That is in addition to the insert notice already sent by addItems.
                adapter.notifyItemRangeChanged(previousCount - 1, 20);
            }
        }
        // The spinner is stopped in every case, including a null page.
        recyclerView.getSwipeToRefresh().setRefreshing(false);
    }

    @Override
    public String getTitle() {
        // The title is the name of the section returned for the host activity.
        return AppController.getInstance().getAppHelper().getSection(activity).getName();
    }

    /**
     * Requests the page at offset for query. The centered loader is shown only when offset is 0,
     * that is for a first load or a new search, so paging does not cover the list. The loader is
     * hidden on finish whether or not the load succeeded.
     */
    public void loadItems(String query, int offset) {
        presenter.loadPage(query, offset, new LoadCallback() {
            @Override
            public void onStart() {
                if(offset == 0) {
                    activity.showLoader(Gravity.CENTER);
                }
            }

            @Override
            public void onFinish(boolean success, String... data) {
                activity.hideLoader();
            }
        });
    }
}
