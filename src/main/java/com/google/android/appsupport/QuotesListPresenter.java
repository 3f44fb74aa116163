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
    public void a(boolean refresh, LoadCallback callback) {
        callback.a();
        DataManager data = AppController.getInstance().getDataManager();
        if (refresh) data.syncContent(activity, null);
        quotes = data.getQuotes(activity, AppController.getInstance().getAppHelper().k(activity));
        callback.b(true);
    }

    /** Shows the loaded quotes. */
    public void b() {
        view.d(quotes);
    }

    /** Toggles the quote's favourite, kept under the QUOTES category, then redraws its row. */
    public void d(Quote quote, int position) {
        boolean favourite = !quote.isFavourite();
        StaticDataItem item = new StaticDataItem(quote.p(), HtmlText.a(quote.g()).toString().trim(), AppController.getInstance().getAppHelper().k(activity).w(), quote.g(), "QUOTES");
        AppController.getInstance().getDataManager().setFavourite(activity, item, favourite);
        quote.setFavourite(favourite);
        view.r(favourite, position);
    }

    /** Shares the quote as plain text. */
    public void e(Quote quote) {
        AppController.getInstance().getCommonUtils().share(activity, new ShareData("Share via:", null,
                HtmlText.a(quote.g()).toString().trim(), null, "text/plain", null, "Quotes"));
    }

    /** Shows the quotes whose text holds the query. */
    public void h(String query) {
        String q = query == null ? "" : query.toLowerCase();
        List<Quote> found = new ArrayList<>();
        for (Quote quote : quotes) {
            if (HtmlText.a(quote.g()).toString().toLowerCase().contains(q)) found.add(quote);
        }
        view.d(found);
    }
}
