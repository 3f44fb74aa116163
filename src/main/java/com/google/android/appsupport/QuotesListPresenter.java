package com.google.android.appsupport;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the quotes list: loads the shown section's quotes, filters them, keeps favourites
 * and shares.
 */
public class QuotesListPresenter {
    private final e9 activity;
    private final QuotesListView view;
    private List<Quote> quotes = new ArrayList<>();

    /** The flag is the quotes list's own (it passes false); loading does not depend on it. */
    public QuotesListPresenter(e9 activity, QuotesListView view, boolean flag) {
        this.activity = activity;
        this.view = view;
    }

    /** Loads the quotes; a refresh first reads the bundled content again. */
    public void load(boolean refresh, LoadCallback callback) {
        callback.onStart();
        DataManager data = AppController.getInstance().getDataManager();
        if (refresh) data.syncContent(activity, null);
        quotes = data.getQuotes(activity, AppController.getInstance().getAppHelper().getSection(activity));
        callback.onFinish(true);
    }

    /** Shows the loaded quotes. */
    public void showQuotes() {
        view.showQuotes(quotes);
    }

    /** Toggles the quote's favourite, kept under the QUOTES category, then redraws its row. */
    public void toggleFavourite(Quote quote, int position) {
        boolean favourite = !quote.isFavourite();
        StaticDataItem item = new StaticDataItem(quote.getId(), HtmlText.fromHtml(quote.getText()).toString().trim(), AppController.getInstance().getAppHelper().getSection(activity).getName(), quote.getText(), "QUOTES");
        AppController.getInstance().getDataManager().setFavourite(activity, item, favourite);
        quote.setFavourite(favourite);
        view.showFavourite(favourite, position);
    }

    /** Shares the quote as plain text. */
    public void shareAsText(Quote quote) {
        AppController.getInstance().getCommonUtils().share(activity, new ShareData("Share via:", null,
                HtmlText.fromHtml(quote.getText()).toString().trim(), null, "text/plain", null, "Quotes"));
    }

    /** Shows the quotes whose text holds the query. */
    public void filter(String query) {
        String q = query == null ? "" : query.toLowerCase();
        List<Quote> found = new ArrayList<>();
        for (Quote quote : quotes) {
            if (HtmlText.fromHtml(quote.getText()).toString().toLowerCase().contains(q)) found.add(quote);
        }
        view.showQuotes(found);
    }
}
