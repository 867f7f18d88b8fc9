package unnamed;

/**
 * One row of the main list: a document type's title and the id of the string that labels it.
 */
public class ListItem {

	private String title;
	private int labelId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getLabelId() {
		return labelId;
	}

	public void setLabelId(int labelId) {
		this.labelId = labelId;
	}
}
