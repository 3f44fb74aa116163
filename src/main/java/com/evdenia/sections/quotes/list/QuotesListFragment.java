/*
 * Shows a section's quotes in a pull-to-refresh list, with share, copy, favourite and
 * share-as-text actions on each quote and an optional search box in the options menu. onCreateView
 * binds the views, creates the presenter, wires the adapter and starts the first load. The
 * fragment implements QuotesListView, so results come back through showQuotes and showFavourite.
 * Loads go through loadQuotes, and search text goes to presenter.filter. Closing the search
 * reloads without forcing a refresh. The section background image is fetched with Glide and set on
 * the root view.
 */
package com.evdenia.sections.quotes.list;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.google.android.appsupport.e9;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.appsupport.BaseFragment;
import com.google.android.appsupport.LoadCallback;
import com.google.android.appsupport.AppController;
import com.google.android.appsupport.Quote;
import com.google.android.appsupport.QuotesListView;
import com.google.android.appsupport.QuotesListPresenter;
import com.google.android.appsupport.HtmlText;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.evdenia.islamicnewyear.R;

import java.util.List;

public class QuotesListFragment extends BaseFragment implements QuotesListView {
    /**
     * Set by QuotesListFragment_ViewBinding when ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.RecyclerView_quotes)
    SuperRecyclerView recyclerView;

    /**
     * Null until onCreateView creates it. The adapter actions, the search listeners and loadQuotes
     * all call into it.
     */
    private QuotesListPresenter presenter = null;

    /**
     * Created in setupRecyclerView. showQuotes and showFavourite both update the list through it.
     */
    private QuotesListAdapter adapter = null;

    /**
     * Host activity, cast in onCreateView. It is the context for the layout manager, adapter,
     * sharing, copying and section lookups.
     */
    e9 activity;
    /**
     * Assigned only when the section has the SEARCH_BAR flag; otherwise it stays null.
     */
    SearchView searchView;

    /**
     * The bundle becomes getArguments() for onCreateView.
     */
    public static Fragment newInstance(Bundle args) {
        Fragment f = new QuotesListFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Builds a vertical list whose four item actions each play the click effect on the tapped view
     * and then hand off. Share and copy use the quote text directly, while favourite and
     * share-as-text go to the presenter. A pull-to-refresh gesture calls loadQuotes(true).
     */
    private void setupRecyclerView() {
        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(QuotesListFragment.this.activity);
        recyclerView.setLayoutManager(mLayoutManager);

        adapter = new QuotesListAdapter(this.activity, AppController.getInstance());
        adapter.setOnItemClickListener(new QuotesListAdapter.OnQuoteActionListener() {
            @Override
            public void onShareClick(View view, Quote quote, TextView textView) {
                AppController.getInstance().getCommonUtils().applyClickEffect(view, 5);

                // The quote text is HTML. It is parsed and then turned into plain text, so the
                // share sheet receives no markup tags.
                AppController.getInstance().getAppHelper().shareText(QuotesListFragment.this.activity, HtmlText.fromHtml(quote.getText()).toString() );
            }

            @Override
            public void onCopyClick(View view, Quote quote) {
                AppController.getInstance().getCommonUtils().applyClickEffect(view, 5);

                HtmlText.copy(QuotesListFragment.this.activity, quote.getText());
            }

            @Override
            public void onFavoriteClick(View view, Quote quote, int position) {
                AppController.getInstance().getCommonUtils().applyClickEffect(view, 5);

                // The row position goes along with the quote. showFavourite later redraws only the
                // row at the position it receives.
                presenter.toggleFavourite(quote, position);
            }

            @Override
            public void onShareAsTextClick(View view, Quote quote) {
                AppController.getInstance().getCommonUtils().applyClickEffect(view, 5);
                // The event is logged before the presenter call and is keyed by the quote id.
                AppController.getInstance().getAnalytics().logEvent(QuotesListFragment.this.activity, "Quotes->share as text", "Id="+quote.getId());

                presenter.shareAsText(quote);
            }
        });
        recyclerView.setAdapter(adapter);
        // A swipe passes true to force a refresh. The initial load and the search-close load pass
        // false.
        recyclerView.setRefreshListener(() -> loadQuotes(true));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.optionmenu_quotes_list_fragment, menu);

        MenuItem mi = menu.findItem(R.id.action_search);
        // The search item is visible only when the current section has the SEARCH_BAR flag.
        // Otherwise it is hidden and no listeners are attached.
        if( AppController.getInstance().getAppHelper().hasFlag(AppController.getInstance().getAppHelper().getSection(activity), "SEARCH_BAR" ) ) {
            mi.setVisible(true);

            searchView = (SearchView)mi.getActionView();
            searchView.setIconifiedByDefault(true);
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    // Closing the search reloads the unfiltered list. Returning false lets
                    // SearchView run its default close behaviour.
                    loadQuotes(false);
                    return false;
                }
            });
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String query) {
                    // Filters on every keystroke. Returning true marks the event as handled.
                    presenter.filter(query);
                    return true;
                }
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting takes focus off the search field, then applies the filter again
                    // with the final text.
                    QuotesListFragment.this.searchView.clearFocus();
                    presenter.filter(query);
                    return true;
                }
            });
        } else {
            mi.setVisible(false);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public String getTitle() {
        return AppController.getInstance().getAppHelper().getSection(activity).getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_quotes_list, container, false);
        // The cast must come before setupRecyclerView and the presenter, because both take this
        // activity.
        activity = (e9)getActivity();

        ButterKnife.bind(this, view);

        Bundle args = getArguments();
        String sectionKey = args.getString("BUNDLE_KEY_QUOTE_SECTION");
        presenter = new QuotesListPresenter(activity, this, false);

        setupRecyclerView();

        // The first load does not force a refresh.
        loadQuotes(false);

        // setting background
        String url = AppController.getInstance().getCommonUtils().resolveUrl(activity, AppController.getInstance().getAppHelper().getSectionBackground(activity) );

        Glide.with(this).load(url ).into(new CustomTarget<Drawable>(){
            @Override
            public void onLoadCleared(Drawable placeholder) {

            }

            @Override
            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                // View.setBackground needs API 16 (JELLY_BEAN); on older devices the image is not
                // applied.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackground(drawable);
                }
            }
        });


        return view;
    }

    /**
     * Shows the refresh spinner while loading. When loading ends, successful or not, it stops the
     * spinner and asks the presenter for the list through presenter.showQuotes().
     */
    public void loadQuotes(boolean refresh){
        // success and messages are ignored, so presenter.showQuotes() runs even after a failed
        // load.
        presenter.load(refresh, new LoadCallback() {
            @Override
            public void onStart() {
                recyclerView.getSwipeToRefresh().setRefreshing(true);
            }

            @Override
            public void onFinish(boolean success, String... messages) {
                recyclerView.getSwipeToRefresh().setRefreshing(false);

                presenter.showQuotes();
            }
        });
    }

    @Override
    public void showQuotes(List<Quote> quotes) {
        adapter.setQuotes(quotes);
        // The spinner is stopped here as well, so any list the presenter delivers leaves it off.
        recyclerView.getSwipeToRefresh().setRefreshing(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The favourites item only shows a toast; every other item falls through to the
        // superclass.
        if(R.id.action_myfavorites == item.getItemId()) {
            Toast.makeText(QuotesListFragment.this.activity, "show my favourites page", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showFavourite(boolean isFavorite, int position) {
        // Rebinds just that row, and the adapter redraws it from the quote's current state.
        adapter.notifyItemChanged(position);
    }
}
