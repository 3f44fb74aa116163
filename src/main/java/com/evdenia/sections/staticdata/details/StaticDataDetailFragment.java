/*
 * Displays one static-data item as HTML text, with favourite, copy and share buttons and a reload
 * menu action. onCreateView reads the favourite flag and the selected item from the arguments,
 * wires the buttons and builds the presenter around the item. It then renders the item, or asks
 * the presenter to reload it when it has no content yet. The presenter answers through
 * StaticDataDetailView: showItem stores and renders the new item, and showFavourite sets the icon.
 * Copy and share text comes from the presenter and is logged to analytics before use.
 */
package com.evdenia.sections.staticdata.details;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.appsupport.StaticDataItem;
import com.bumptech.glide.request.target.CustomTarget;
import com.google.android.appsupport.e9;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.appsupport.StaticDataDetailView;
import com.google.android.appsupport.StaticDataDetailPresenter;
import com.google.android.appsupport.BaseFragment;
import com.google.android.appsupport.AppController;
import com.google.android.appsupport.HtmlText;
import com.evdenia.islamicnewyear.R;
import com.evdenia.widget.floatingmenu.FloatingActionButton;

/**
 * Detail screen for one StaticDataItem item, with favourite, copy and share buttons and HTML-rendered
 * content.
 */
public class StaticDataDetailFragment extends BaseFragment implements StaticDataDetailView {
    /**
     * Receives the item's HTML as styled text in showDetail.
     */
    @BindView(R.id.TextView_quote)
    TextView TextView_quote;

    @BindView(R.id.addFavBtn)
    FloatingActionButton addFavBtn;
    @BindView(R.id.copyBtn)
    FloatingActionButton copyBtn;
    @BindView(R.id.shareBtn)
    FloatingActionButton shareBtn;

    /**
     * Host activity, cast in onCreateView. It is the context for the presenter, the helpers and
     * analytics.
     */
    e9 activity;

    private StaticDataDetailPresenter presenter;

    /**
     * Read from the arguments and replaced by showItem. Every button click and reloadDetail does
     * nothing while it is null.
     */
    StaticDataItem item = null;
    /**
     * Comes from BUNDLE_KEY_IS_FAV. When true, the favourite button stays even if the section
     * disallows favourites.
     */
    boolean isFavorite = false;


    public static StaticDataDetailFragment newInstance(Bundle args) {
        StaticDataDetailFragment fragment = new StaticDataDetailFragment();

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The favourite button is wired when the item is flagged as a favourite or favourites are
     * allowed; otherwise it is set to GONE. Copy and share always get listeners. Each listener
     * reads item at click time, so an item set later by showItem is used without rewiring.
     */
    private void setupButtons() {
        if( (isFavorite || AppController.getInstance().getAppHelper().allowsFavourites(activity)) ) {
            addFavBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item != null) {
                        AppController.getInstance().getCommonUtils().applyClickEffect(addFavBtn, 5);

                        presenter.toggleFavourite(item);
                    }
                }
            });
        } else{
            addFavBtn.setVisibility(View.GONE);
        }


        copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item != null) {
                    AppController.getInstance().getCommonUtils().applyClickEffect(copyBtn, 5);

                    // Copy text comes from the presenter rather than straight from the item, and
                    // the same string is what analytics logs.
                    String text = presenter.getCopyText(item);

                    AppController.getInstance().getAnalytics().logEvent(activity, "StaticData->copy", text);

                    HtmlText.copy(activity, text);
                }
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item != null) {
                    AppController.getInstance().getCommonUtils().applyClickEffect(shareBtn, 5);

                    String shareText = presenter.getShareText(item);
                    AppController.getInstance().getAnalytics().logEvent(activity, "StaticData->share", shareText);

                    // The presenter receives the text already built, so the shared text matches
                    // what was logged.
                    presenter.share(item, shareText);
                }
            }
        });
    }

    @Override
    public String getTitle() {
        // Uses the item's title when an item exists; before that, it uses the section name.
        if( item != null){
            return item.getTitle();
        }
        return AppController.getInstance().getAppHelper().getSection(activity).getName();
    }

    @Override
    public void showItem(StaticDataItem item) {
        // Replaces the current item, so later clicks and reloads act on this one.
        this.item = item;

        showDetail();
    }

    private void showDetail(){
        // An item whose getContent() is null is not rendered. That state is what triggers reloadDetail in
        // onCreateView.
        if(item == null || item.getContent() == null){
            return;
        }

        String htmlContent = presenter.getHtml(item);

        // From API 24 (N), fromHtml takes a mode flag; older devices use the one-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            TextView_quote.setText(Html.fromHtml(htmlContent, Html.FROM_HTML_MODE_COMPACT));
        } else{
            TextView_quote.setText(Html.fromHtml(htmlContent));
        }

        // After each render, the icon state is fetched from the presenter by the item's id.
        showFavourite( presenter.isFavourite(item.getId()) );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed so the reload menu item is created and its clicks reach onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.optionmenu_staticdata_detail_fragment, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_staticdata_details, container, false);
        activity = (e9)getActivity();

        ButterKnife.bind(this, view);

        Bundle args = getArguments();
        // getBoolean yields false when the key is absent.
        isFavorite = args.getBoolean("BUNDLE_KEY_IS_FAV");

        // The buttons can be wired before item is read, because the listeners look up item only
        // when clicked.
        setupButtons();

        item = args.getParcelable("BUNDLE_KEY_SELECTED_ITEM");

        // The presenter is built with the item as read from the arguments, which may be null.
        presenter = new StaticDataDetailPresenter(activity, this, item);

        // An item passed without content is fetched again. reloadDetail returns early when item is
        // null, so with no item no request is made.
        if(item == null || item.getContent() == null){
            reloadDetail();
        } else {
            showDetail();
        }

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

    @Override
    public void onDestroy() {
        AppController.getInstance().getActivityTracker().onActivityFinished(activity, null);

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reload does not return true, so the event still reaches the superclass.
        if(R.id.action_reload == item.getItemId()) {
            reloadDetail();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Also called from onCreateView. It needs a non-null item, because the presenter reloads by
     * item.
     */
    public void reloadDetail(){
        if (item == null) {
            return;
        }

        presenter.reload(item);
    }

    @Override
    public void showFavourite(boolean isFavorite){
        // The parameter shadows the field of the same name; only the icon changes.
        if (isFavorite){
            addFavBtn.setIcon(R.drawable.fav_on);
        } else{
            addFavBtn.setIcon(R.drawable.fav_off);
        }
    }
}
