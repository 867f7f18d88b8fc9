package unnamed;

/**
 * One row of the main list: a document type's title and the id of the string that labels it.
 */
public class ListItem {

	private String title;
	private int icon;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}
}
