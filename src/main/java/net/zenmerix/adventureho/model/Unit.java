/*
 * Plain record for one row of Database.units: id, drawable resource, display text, cost and
 * exponent, all set by the constructor.
 */
package net.zenmerix.adventureho.model;

public class Unit {
	public int id;
	public int imageResource;
	public String title;
	public String description;
	public long cost;
	public int exponent;
	
	public Unit(int id, int imageResource, String title, String description, long cost, int exponent) {
		this.id = id;
		this.imageResource = imageResource;
		this.title = title;
		this.description = description;
		this.cost = cost;
		this.exponent = exponent;
	}
}
