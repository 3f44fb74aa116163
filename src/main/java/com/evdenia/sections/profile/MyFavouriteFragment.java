/*
 * Shows one button per favourite category (web URLs, contacts, quotes, stories, HTML templates and
 * media) and hides each category that has no saved items. onCreateView inflates the layout, casts
 * the host activity, binds the views with ButterKnife and then runs setupButtons, which asks the
 * data manager for each category's favourites. Each visible button opens another fragment through
 * the app helper, passing a bundle with an integer under the key BUNDLE_KEY_FRAGMENT_ID. The setup
 * methods share the noFavourites flag, and if none of them clears it an empty-page message is
 * shown.
 */
package com.evdenia.sections.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.appsupport.e9;
import com.google.android.appsupport.BaseFragment;
import com.google.android.appsupport.AppController;
import com.evdenia.islamicnewyear.R;

public class MyFavouriteFragment extends BaseFragment {

    /**
     * Set from getActivity in onCreateView; every favourites query and openFragment call passes
     * it, so it must be set before setupButtons runs.
     */
    e9 host;


    @BindView(R.id.Button_mediafiles)
    Button Button_mediafiles;

    @BindView(R.id.Button_quote)
    Button Button_quote;

    @BindView(R.id.Button_story)
    Button Button_story;

    @BindView(R.id.Button_contact)
    Button Button_contact;

    @BindView(R.id.Button_htmlTemplatePages)
    Button Button_htmlTemplatePages;

    @BindView(R.id.Button_webUrls)
    Button Button_webUrls;



    @BindView(R.id.emptyPageMsgTextView)
    TextView emptyPageMsgTextView;


    /**
     * Set true for each new view and cleared by any category that has at least one favourite.
     */
    private boolean noFavourites = true;
    public MyFavouriteFragment() {
        // Required empty public constructor
    }


    @Override
    public String getTitle() {
        return "My Favourites";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_myfavourite, container, false);
        // The cast throws ClassCastException if the activity is not an e9.
        host  = (e9) getActivity();
        // Binding must come before setupButtons, since every setup method reads a bound view.
        ButterKnife.bind(this, view);
        getArguments();

        // The buttons appear in the layout's order, whatever order they are set up in.
        setupButtons();


        return view;
    }

    private void setupButtons() {
        // Reset for each new view, since the fragment outlives its view on the back stack.
        noFavourites = true;
        setupWebUrlsButton();
        setupContactButton();
        setupQuoteButton();
        setupStoryButton();
        setupHtmlTemplateButton();
        setupMediaButton();


        // Each setup call clears the flag when its category has favourites
        if(noFavourites)
        {
            // Only ever made visible here; when some category has favourites, the text view keeps
            // the visibility the layout gives it.
            emptyPageMsgTextView.setVisibility(View.VISIBLE);
            emptyPageMsgTextView.setText(getString(R.string.fav_content_not_found));
        }
    }

    private void setupWebUrlsButton() {
        // The count is the size of the returned list, so a category with zero favourites hides its
        // button.
        long count = AppController.getInstance().getDataManager().getFavouriteWebUrls(host).size();
        if(count <=0)
        {
            // GONE rather than INVISIBLE, so the hidden button takes no layout space.
            Button_webUrls.setVisibility(View.GONE);
        }else
        {
            // Clearing the flag here is what keeps the empty-page message hidden.
            noFavourites = false;
            Button_webUrls.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // Each category passes a different value under this same key; here it is 129.
                    bundle.putInt("BUNDLE_KEY_FRAGMENT_ID", 129);
                    // The click listener captures host, so the fragment opens against the activity
                    // seen when the view was created.
                    AppController.getInstance().getAppHelper().openFragment(host, bundle);
                }
            });
        }
    }

    private void setupStoryButton() {
        // Same pattern as setupWebUrlsButton, checking the favourite stories list.
        long count = AppController.getInstance().getDataManager().getFavouriteStories(host).size();
        if(count <=0)
        {
            Button_story.setVisibility(View.GONE);
        }else
        {
            noFavourites = false;
            Button_story.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // Stories pass 128.
                    bundle.putInt("BUNDLE_KEY_FRAGMENT_ID", 128);
                    AppController.getInstance().getAppHelper().openFragment(host, bundle);
                }
            });
        }
    }

    private void setupQuoteButton() {
        // Same pattern, for the favourite quotes list.
        long count = AppController.getInstance().getDataManager().getFavouriteQuotes(host).size();
        if(count <=0)
        {
            Button_quote.setVisibility(View.GONE);
        }else
        {
            noFavourites = false;
            Button_quote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // Quotes pass 127.
                    bundle.putInt("BUNDLE_KEY_FRAGMENT_ID", 127);
                    AppController.getInstance().getAppHelper().openFragment(host, bundle);
                }
            });
        }
    }

    private void setupContactButton() {
        // Same pattern, for the favourite contacts list.
        long count = AppController.getInstance().getDataManager().getFavouriteContacts(host).size();
        if(count <=0)
        {
            Button_contact.setVisibility(View.GONE);
        }else
        {
            noFavourites = false;
            Button_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // Contacts pass 126.
                    bundle.putInt("BUNDLE_KEY_FRAGMENT_ID", 126);
                    AppController.getInstance().getAppHelper().openFragment(host, bundle);
                }
            });
        }
    }

    private void setupHtmlTemplateButton() {
        // Same pattern, for the favourite HTML templates list.
        long count = AppController.getInstance().getDataManager().getFavouriteHtmlTemplates(host).size();
        if(count <=0)
        {
            Button_htmlTemplatePages.setVisibility(View.GONE);
        }else
        {
            noFavourites = false;
            Button_htmlTemplatePages.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // HTML templates pass 130.
                    bundle.putInt("BUNDLE_KEY_FRAGMENT_ID", 130);
                    AppController.getInstance().getAppHelper().openFragment(host, bundle);
                }
            });
        }
    }

    private void setupMediaButton() {
        // Same pattern, for the favourite media list; this is the last setup call before the flag
        // is checked.
        long count = AppController.getInstance().getDataManager().getFavouriteMedia(host).size();
        if(count <=0)
        {
            Button_mediafiles.setVisibility(View.GONE);
        }else
        {
            noFavourites = false;
            Button_mediafiles.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // Media passes 125.
                    bundle.putInt("BUNDLE_KEY_FRAGMENT_ID", 125);
                    AppController.getInstance().getAppHelper().openFragment(host, bundle);
                }
            });
        }
    }
}
