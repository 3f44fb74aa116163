/*
 * Shows the favourite static-data items of one ContentSection, taken from the fragment arguments,
 * as a searchable list. onCreateView binds the views, reads the section, builds a
 * StaticDataListPresenter with this fragment as its StaticDataListView, and sets up the list,
 * which starts the first load. showPage appends each non-empty page it is given to the adapter.
 * The search view clears the adapter and reloads when text changes, is submitted or the search is
 * closed, and query holds the current filter. The menu and click handlers use adapter, presenter
 * and selectedItem without null checks, so they depend on onCreateView having run.
 */
package com.evdenia.sections.staticdata.list;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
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
import com.google.android.appsupport.ContentSection;
import com.google.android.appsupport.StaticDataListView;
import com.google.android.appsupport.StaticDataListPresenter;
import com.google.android.appsupport.BaseFragment;
import com.google.android.appsupport.LoadCallback;
import com.google.android.appsupport.AppController;
import com.google.android.appsupport.StaticDataPage;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.evdenia.islamicnewyear.R;

public class FavStaticDataListFragment extends BaseFragment implements StaticDataListView {

    public FavStaticDataListFragment() {
        // Required empty public constructor
    }

    @BindView(R.id.RecyclerView_quotes)
    SuperRecyclerView recyclerView;
    
    /**
     * Host activity cast to e9 in onCreateView; it is passed to the layout manager, the adapter
     * and the presenter.
     */
    e9 activity;

    SearchView searchView;
    /**
     * Current search text. It is reset to an empty string on close and before the first load.
     */
    String query = "";
    /**
     * Section whose favourites are listed. It is passed to every loadFavourites call and used to
     * build the title.
     */
    ContentSection selectedItem = null;
    private StaticDataListPresenter presenter = null;
    private StaticDataListAdapter adapter = null;

    /**
     * Arguments must carry "BUNDLE_KEY_SELECTED_ITEM"; onCreateView and getTitle read it without a null
     * check.
     */
    public static Fragment newInstance(Bundle args) {
        Fragment fragment = new FavStaticDataListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The adapter is built with a null list, so getItemCount returns 0 and the check at the end
     * always starts the first load with an empty query.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StaticDataListAdapter(activity, null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new StaticDataListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, StaticDataItem item) {
                AppController.getInstance().getCommonUtils().applyClickEffect(view, 5);
                // Passes true here, where StaticDataListFragment passes false; the presenter
                // decides what the flag changes.
                presenter.openItem(item, true);
            }
        });

        if(adapter.getItemCount() == 0) {
            query = "";
            loadItems(query, adapter.getItemCount());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag Android does not call onCreateOptionsMenu, and the search item would
        // never be set up.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.optionmenu_quotes_list_fragment, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        {
            item.setVisible(true);
            searchView = (SearchView) item.getActionView();
            searchView.setIconifiedByDefault(true);
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    query = "";
                    adapter.clearItems();
                    loadItems(query, adapter.getItemCount());
                    // Returning false lets SearchView run its default close handling (clearing and
                    // collapsing) after the list is reset.
                    return false;
                }
            });
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    searchView.clearFocus();
                    // The field is assigned through the outer instance because the parameter named
                    // query shadows it.
                    FavStaticDataListFragment.this.query = query;
                    adapter.clearItems();
                    // The adapter was just cleared, so the offset passed is 0.
                    loadItems(query, adapter.getItemCount());
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    query = newText;
                    adapter.clearItems();
                    loadItems(newText, adapter.getItemCount());
                    return true;
                }
            });
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quotes_list, container, false);
        // Throws ClassCastException if the host activity is not an e9.
        activity = (e9) getActivity();
        // Fills recyclerView through FavStaticDataListFragment_ViewBinding; it must run before
        // setupRecyclerView touches the view.
        ButterKnife.bind(this, view);
        
        // Must be read before setupRecyclerView, because the first load passes selectedItem to the
        // presenter.
        selectedItem = getArguments().getParcelable("BUNDLE_KEY_SELECTED_ITEM");

        // The presenter must exist before setupRecyclerView, whose first loadItems call uses it.
        presenter = new StaticDataListPresenter(activity, this);

        setupRecyclerView();

        String imgurl = AppController.getInstance().getCommonUtils().resolveUrl(activity,
                AppController.getInstance().getAppHelper().getFavouritesBackground(activity));

        // Glide.with(this) ties the image request to this fragment's lifecycle. The loaded
        // drawable becomes the background of the root view.
        Glide.with(this).load(imgurl).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // View.setBackground exists only from API 16 (JELLY_BEAN); on older devices the
                // background stays unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackground(resource);
                }
            }

            // Nothing is undone when Glide clears the request, so the last drawable remains the
            // background.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The favourites item only shows a toast; every other item goes to the superclass.
        if(R.id.action_myfavorites == item.getItemId()) {
            Toast.makeText(activity,
                    "show my favourites page", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showPage(StaticDataPage dataListResult) {
        // A null page or an empty item list adds nothing, but the refresh spinner below is still
        // turned off.
        if(dataListResult != null) {
            dataListResult.getTotalPages();
            if(dataListResult.getItems() != null && dataListResult.getItems().size() > 0) {
                adapter.addItems(dataListResult.getItems());
                adapter.notifyDataSetChanged();
            }
        }
        recyclerView.getSwipeToRefresh().setRefreshing(false);
    }

    @Override
    public String getTitle() {
        // For a section named "Duas" this gives "Favourites Duas". It throws if selectedItem is
        // null.
        return "Favourites" + " " + selectedItem.getName();
    }

    /**
     * Requests the favourites of selectedItem that match query. The callback shows the
     * swipe-refresh spinner on start and hides it on finish, whether or not the load succeeded.
     */
    public void loadItems(String query, int offset) {
        presenter.loadFavourites(selectedItem, query, new LoadCallback() {
            @Override
            public void onStart() {
                recyclerView.getSwipeToRefresh().setRefreshing(true);
            }

            @Override
            public void onFinish(boolean success, String... data) {
                recyclerView.getSwipeToRefresh().setRefreshing(false);
            }
        });
    }
}
