/*
 * Shared print helpers: the label bundle, loaded once at class load, and text formatting for
 * averages and weights.
 */
package org.cymeren.space1889.print;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.cymeren.ubiquity.items.ItemTemplate;

public class Space1889CharacterPrintUtil {
    public static PropertyResourceBundle PRINT = (PropertyResourceBundle) ResourceBundle.getBundle("i18n/space1889_print");

    public static String getAverage(int finalValue) {
        // Halves with integer division and marks an odd remainder with a plus: 7 gives "3+", 8
        // gives "4".
        String value = String.valueOf(finalValue/2);
        String plus = (finalValue%2 == 0) ? "" : "+";
        return value+plus;
    }

    public static String getItemWeight(ItemTemplate itemTemplate) {
        // Divides by 1000.0, so a weight of 1500 prints as "1.5 kg".
        return String.valueOf(itemTemplate.getWeight()/1000.0) + " kg";
    }

}
