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
    public String getHtml(StaticDataItem item) {
        return item.getContent();
    }

    /** What copying the item puts on the clipboard: its HTML. */
    public String getCopyText(StaticDataItem item) {
        return item.getContent();
    }

    /** The text that sharing the item sends: title and plain content, or the content alone where it is the title (a quote). */
    public String getShareText(StaticDataItem item) {
        String text = HtmlText.fromHtml(item.getContent()).toString().trim();
        return text.equals(item.getTitle()) ? text : item.getTitle() + "\n\n" + text;
    }

    public void share(StaticDataItem item, String text) {
        AppController.getInstance().getCommonUtils().share(activity, new ShareData("Share via:", item.getTitle(), text, null, "text/plain", null, item.getCategory()));
    }

    /** Whether the item of that id, of this item's category, is a favourite. */
    public boolean isFavourite(long id) {
        return AppController.getInstance().getDataManager().isFavourite(activity, item.getCategory(), id);
    }

    /** Toggles the item's favourite and shows the new state. */
    public void toggleFavourite(StaticDataItem item) {
        boolean favourite = !AppController.getInstance().getDataManager().isFavourite(activity, item.getCategory(), item.getId());
        AppController.getInstance().getDataManager().setFavourite(activity, item, favourite);
        view.showFavourite(favourite);
    }

    /** Loads the item's content again and shows the item. */
    public void reload(StaticDataItem item) {
        String content = AppController.getInstance().getDataManager().getItemContent(activity, item);
        view.showItem(content == null ? item : new StaticDataItem(item.getId(), item.getTitle(), item.getDescription(), content, item.getCategory()));
    }
}
