package com.jalrodex.tira.niravtakud.database;

/**
 * One story: its server id, title, image path and HTML text.
 */
public class Help_title {
	/**
	 * These fields are package-private, so classes in this package can set them directly; each
	 * stays null until set.
	 */
	String id, name, imagepath, story;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImagepath() {
		return imagepath;
	}

	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}

	public String getStory() {
		return story;
	}

	public void setStory(String story) {
		this.story = story;
	}
}
