package com.google.android.appsupport;

/**
 * Presenter of the static data detail: content, favourite, copy and share of the item.
 */
public class StaticDataDetailPresenter {
    private final e9 activity;
    private final StaticDataDetailView view;
    private final StaticDataItem item;

    public StaticDataDetailPresenter(e9 activity, StaticDataDetailView view, StaticDataItem item) {
        this.activity = activity;
        this.view = view;
        this.item = item;
    }

    /** The item's HTML. */
    public String f(StaticDataItem item) {
        return item.c();
    }

    /** What copying the item puts on the clipboard: its HTML. */
    public String d(StaticDataItem item) {
        return item.c();
    }

    /** The text that sharing the item sends: title and plain content, or the content alone where it is the title (a quote). */
    public String h(StaticDataItem item) {
        String text = HtmlText.a(item.c()).toString().trim();
        return text.equals(item.g()) ? text : item.g() + "\n\n" + text;
    }

    public void k(StaticDataItem item, String text) {
        AppController.getInstance().getCommonUtils().share(activity, new ShareData("Share via:", item.g(), text, null, "text/plain", null, item.getCategory()));
    }

    /** Whether the item of that id, of this item's category, is a favourite. */
    public boolean i(long id) {
        return AppController.getInstance().getDataManager().isFavourite(activity, item.getCategory(), id);
    }

    /** Toggles the item's favourite and shows the new state. */
    public void j(StaticDataItem item) {
        boolean favourite = !AppController.getInstance().getDataManager().isFavourite(activity, item.getCategory(), item.j());
        AppController.getInstance().getDataManager().setFavourite(activity, item, favourite);
        view.z(favourite);
    }

    /** Loads the item's content again and shows the item. */
    public void g(StaticDataItem item) {
        String content = AppController.getInstance().getDataManager().getItemContent(activity, item);
        view.B(content == null ? item : new StaticDataItem(item.j(), item.g(), item.a(), content, item.getCategory()));
    }
}
