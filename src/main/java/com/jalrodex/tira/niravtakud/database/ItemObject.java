package com.jalrodex.tira.niravtakud.database;

/**
 * One drawer row: its name and icon.
 */
public class ItemObject {
	private String name;
	private int imageId;

	public ItemObject(String name, int imageId) {
		this.name = name;
		// imageId is a resource id that MenuAdapter sets as the row icon.
		this.imageId = imageId;
	}

	public String getName() {
		return name;
	}

	public int getImageId() {
		return imageId;
	}
}
