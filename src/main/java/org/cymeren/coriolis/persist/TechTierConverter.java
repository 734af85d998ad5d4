/*
 * Converts a list of tech tiers to and from a comma-separated string of enum names. Reading
 * accepts spaces around each name and rejects unknown names with a SerializationException.
 */
package org.cymeren.coriolis.persist;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.cymeren.coriolis.TechTier;
import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.StringValueConverter;

/**
 * Stores the tech tiers of an item as a comma-separated list, e.g. "LOW,HIGH".
 */
public class TechTierConverter implements StringValueConverter<List<TechTier>> {

	//--------------------------------------------------------------------
	@Override
	public String write(List<TechTier> value) throws Exception {
		// Names are joined with "," and no spaces, so [LOW, HIGH] becomes "LOW,HIGH". An empty
		// list becomes "".
		return value.stream().map(TechTier::name).collect(Collectors.joining(","));
	}

	//--------------------------------------------------------------------
	@Override
	public List<TechTier> read(String value) throws Exception {
		List<TechTier> ret = new ArrayList<>();
		// Each token is trimmed, so "LOW, HIGH" also reads as [LOW, HIGH]. An empty string yields
		// one empty token, which fails valueOf.
		for (String tier : value.split(",")) {
			try {
				ret.add(TechTier.valueOf(tier.trim()));
			} catch (IllegalArgumentException e) {
				// The message quotes the untrimmed token.
				throw new SerializationException("Unknown tech tier '"+tier+"'");
			}
		}
		return ret;
	}

}
