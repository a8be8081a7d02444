/*
 * Plain song record with package-private fields that classes in unnamed read and set directly; the
 * setters and getTitle serve other packages.
 */
package unnamed;

public class SongItem {
	String title, link, thumb, des, type, date, size;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setSize(String size) {
		this.size = size;
	}
}
