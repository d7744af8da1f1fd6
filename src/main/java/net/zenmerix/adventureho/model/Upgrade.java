/*
 * Plain record for one row of Database.upgrades: id, drawable resource, display text and cost, all
 * set by the constructor.
 */
package net.zenmerix.adventureho.model;

public class Upgrade {
	public int id;
	public int imageResource;
	public String title;
	public String description;
	public long cost;
	
	public Upgrade(int id, int imageResource, String title, String description, long cost) {
		this.id = id;
		this.imageResource = imageResource;
		this.title = title;
		this.description = description;
		this.cost = cost;
	}
}
