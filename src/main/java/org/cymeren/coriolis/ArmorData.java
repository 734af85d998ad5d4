/*
 * Holds the armor figures of an item template: a rating, a count of extra features and a list of
 * feature references, all mapped by simplepersist annotations, with the features written inline as
 * "feature" entries.
 */
package org.cymeren.coriolis;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.simplepersist.Attribute;
import org.cymeren.simplepersist.ElementList;

public class ArmorData {

	@Attribute
	private int rating;
	@Attribute(name="extra")
	private int extraFeatures;

	@ElementList(type=FeatureReference.class, entry="feature", inline=true)
	private ArrayList<FeatureReference> features = new ArrayList<>();

	//-------------------------------------------------------------------
	public List<FeatureReference> getFeatures() {
		// Returns the stored list itself, so a caller that changes it changes this object.
		return features;
	}

	//-------------------------------------------------------------------
	public void setFeatures(List<FeatureReference> features) {
		// Copies into a new ArrayList, so later changes to the caller's list do not reach this
		// object; a null argument throws NullPointerException.
		this.features = new ArrayList<>(features);
	}

	//-------------------------------------------------------------------
	public int getRating() {
		return rating;
	}

	//-------------------------------------------------------------------
	public void setRating(int rating) {
		this.rating = rating;
	}

	//-------------------------------------------------------------------
	public int getExtraFeatures() {
		return extraFeatures;
	}

	//-------------------------------------------------------------------
	public void setExtraFeatures(int extraFeatures) {
		this.extraFeatures = extraFeatures;
	}

}
