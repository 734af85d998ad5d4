/*
 * Provides shared printing helpers: the color schemes with their colors and image paths, the
 * fonts, the print resource bundle, and text builders that turn character data into short strings
 * for table cells. needsStandaloneNotesPage estimates whether the notes overflow the eight lines
 * of 92 characters used by the regular layout. The two spell comparators supply sort orders, and
 * their toString returns a short key.
 */
package org.cymeren.splimo.print;

import com.lowagie.text.Font;

import java.awt.Color;
import java.util.Comparator;
import java.util.List;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.prefs.Preferences;

import org.cymeren.splimo.CultureLoreReference;
import org.cymeren.splimo.LanguageReference;
import org.cymeren.splimo.MastershipReference;
import org.cymeren.splimo.SkillValue;
import org.cymeren.splimo.SpellValue;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.persist.WeaponDamageConverter;

public class CharacterPrintUtil {

	/**
	 * Experience needed to reach hero levels 2, 3 and 4, before the user's experience factor is
	 * applied.
	 */
	private static final int GRAD_2 = 100;
	private static final int GRAD_3 = 300;
	private static final int GRAD_4 = 600;

	/**
	 * Each getter switches over the three constants. The trailing return after each switch is
	 * needed to compile but is not reached by the current constants.
	 */
	public enum ColorScheme {
	    BLUE,
	    GREY,
	    PINK,
	    ;

		public Color getGreyColor() {
			switch(this) {
			case BLUE: return new Color(162,209,237);
			case GREY: return Color.LIGHT_GRAY;
			case PINK: return new Color(222,185,197);
			}
			return Color.LIGHT_GRAY;
		}
		public Color getDarkGreyColor() {
			switch(this) {
			case BLUE: return new Color(0,171,227);
			case GREY: return Color.GRAY;
			case PINK: return new Color(222,141,197);
			}
			return Color.GRAY;
		}

		/**
		 * Only GREY has no background; its image path getters return null, and createPdf only asks
		 * for them when this returns true.
		 */
		public boolean hasBackgroundImage() {
			switch(this) {
			case BLUE: return true;
			case GREY: return false;
			case PINK: return true;
			}
			return false;
		}

		public String getBackgroundImagePath() {
			switch(this) {
			// The image must be on the system class path, since getSystemResource yields null for
			// a missing resource and toExternalForm is called on the result.
			case BLUE: return ClassLoader.getSystemResource("images/Background.jpg").toExternalForm();
			case GREY: return null;
			case PINK: return ClassLoader.getSystemResource("images/Background_rosa.jpg").toExternalForm();
			}
			return null;
		}

		public String getLogoPath() {
			switch(this) {
			case BLUE: return "images/logo_trans.gif";
			case GREY: return "images/logo_trans_grey.gif";
			case PINK: return "images/logo_trans_pink.gif";
			}
			return null;
		}
		
		public Color getBorderColor() {
			switch(this) {
			case BLUE: return new Color(0,171,227);
			case GREY: return Color.GRAY;
			case PINK: return new Color(222,141,197);
			}
			return Color.GRAY;
		}

		public String getBackgroundImagePathOther() {
			switch(this) {
			case BLUE: return ClassLoader.getSystemResource("images/Background2.jpg").toExternalForm();
			case GREY: return null;
			case PINK: return ClassLoader.getSystemResource("images/Background2_rosa.jpg").toExternalForm();
			}
			return null;
		}

	};

	/**
	 * The fonts below copy this size when the class is initialised, so changing it later does not
	 * resize them.
	 */
	public static int fontSizeNormal = 11;
	public static Font boldFont  = new Font(Font.TIMES_ROMAN,  CharacterPrintUtil.fontSizeNormal, Font.BOLD);
	public static Font boldFontLarger  = new Font(Font.TIMES_ROMAN,  12, Font.BOLD);
	public static Font boldFontLarge  = new Font(Font.TIMES_ROMAN,  13, Font.BOLD);
	public static Font normalFont = new Font(Font.TIMES_ROMAN, CharacterPrintUtil.fontSizeNormal, Font.NORMAL);
	public static Font sizeReducednormalFont = new Font(Font.TIMES_ROMAN, 6, Font.NORMAL);
	public static Font normalFontWhite = new Font(Font.TIMES_ROMAN, CharacterPrintUtil.fontSizeNormal, Font.NORMAL, Color.WHITE);
	public static Font smallerFontWhite = new Font(Font.TIMES_ROMAN, 10, Font.NORMAL, Color.WHITE);
	public static Font smallFont = new Font(Font.TIMES_ROMAN, 8, Font.NORMAL);
	public static Font smallFontItalic = new Font(Font.TIMES_ROMAN, 8, Font.ITALIC);
	public static Font smallFontBoldItalic = new Font(Font.TIMES_ROMAN, 8, Font.BOLDITALIC);
	public static Font smallFontG = new Font(Font.TIMES_ROMAN, 8, Font.NORMAL, Color.LIGHT_GRAY);
	public static Font tinyFont = new Font(Font.TIMES_ROMAN, 4, Font.NORMAL);
	public static Font tiniestFont = new Font(Font.TIMES_ROMAN, 1, Font.NORMAL);
	public static Font smallFontBold = new Font(Font.TIMES_ROMAN, 8, Font.BOLD);
	public static Font smallFontInvisible = new Font(Font.TIMES_ROMAN, 8, Font.NORMAL, Color.WHITE);
	public static Font smallFontInvisibleGrey = new Font(Font.TIMES_ROMAN, 8, Font.NORMAL, Color.LIGHT_GRAY);


	/**
	 * The bundle is loaded when the class is initialised; if it is missing,
	 * ResourceBundle.getBundle throws MissingResourceException at that point.
	 */
	public static PropertyResourceBundle PRINT = (PropertyResourceBundle) ResourceBundle.getBundle("i18n/splittermond-print");

	//-------------------------------------------------------------------
	public static String getLanguagesAsString(SpliMoCharacter model) {
	   	StringBuilder sb = new StringBuilder();
		List<LanguageReference> languages = model.getLanguages();
		for (LanguageReference language : languages){
			sb.append(language.getLanguage().getName());
			sb.append(", ");
		}
		// The last two characters cut off the trailing ", ": languages A and B build "A, B, " and
		// return "A, B". An empty list returns a single space so the cell is not empty.
		return sb.length()>0?sb.substring(0, sb.length()-2):" ";
	}

	//-------------------------------------------------------------------
	public static String getCultureLoresAsString(SpliMoCharacter model) {
		StringBuilder sb = new StringBuilder();
		List<CultureLoreReference> culturelores = model.getCultureLores();
        for (CultureLoreReference cultureLore : culturelores){
        	sb.append(cultureLore.getCultureLore().getName());
        	sb.append(", ");
        }
        return sb.length()>0?sb.substring(0, sb.length()-2):" ";
	}

	//-------------------------------------------------------------------
	public static String getMaxAttributWert(SpliMoCharacter model) {
		int level = model.getLevel();
		switch (level) {
		case 1: return "1";
		case 2: return "2";
		case 3: return "3";
		case 4: return "4";
		// Levels outside 1 to 4 print a blank.
		default: return " ";
		}
	}

	//-------------------------------------------------------------------
	public static String getMaxFertigkeitsWert(SpliMoCharacter model) {
		int level = model.getLevel();
		switch (level) {
		case 1: return "6";
		case 2: return "9";
		case 3: return "12";
		case 4: return "15";
		default: return " ";
		}
	}

	//-------------------------------------------------------------------
	public static String getErfahrungBisNaechsterHeldengrad(SpliMoCharacter model) {
		int level = model.getLevel();
		// The factor comes from the user preferences and defaults to 1.0. At level 2 a factor of
		// 1.5 gives (int)(300*1.5) = 450; the cast cuts off any fraction. Level 4 prints nothing,
		// and unknown levels print a single space.
		double factor = Preferences.userRoot().node("/de/rpgframework/plugins/splittermond").getDouble("exp_factor", 1.0d);
		switch (level) {
		case 1: return ""+((int)(GRAD_2*factor));
		case 2: return ""+((int)(GRAD_3*factor));
		case 3: return ""+((int)(GRAD_4*factor));
		case 4: return "";
		default: return " ";
		}
	}

	//-------------------------------------------------------------------
	public static String getMastershipsAsString(SkillValue model) {
		StringBuilder sb = new StringBuilder();
		List<MastershipReference> masterships = model.getMasterships();
		for  (MastershipReference mastership : masterships){
			// A reference without a mastership stands for a specialization, whose name is printed
			// instead.
			if (mastership.getMastership()==null) {
		    	sb.append(mastership.getSpecialization().getName());
		    	sb.append(",");
			} else {
		    	sb.append(mastership.getMastership().getName());
		    	sb.append(",");
			}
		}
		// Names are joined by a bare comma, so only one trailing character is cut off.
		return (sb.length()>0?sb.substring(0, sb.length()-1):" ");
	}

    //-------------------------------------------------------------------
	public static String getWeaponDamageString(int base) {
		try {
			// Any failure of the converter prints a blank instead of failing the page.
			return (new WeaponDamageConverter()).write(base);
		} catch (Exception e) {
			return " ";
		}
	}

	//--------------------------------------------------------------------
	public static boolean needsStandaloneNotesPage(SpliMoCharacter model) {
		String notes = model.getNotes();
		if (notes==null || notes.isEmpty()) {
			return false;
		}

		// Check for too many characters
		if (notes.length() > 92*8) {
			return true;
		}
		// Check for too many lines
		long totalLines = notes.replace("\r\n", "\n").chars().filter( (x) -> x==10 || x==13 ).count() +1;
		// The line count is the number of line breaks (CR+LF, CR or LF) plus one.
		if (totalLines>8) {
			return true;
		}
		// Check for too many non-empty lines
		StringTokenizer st = new StringTokenizer(notes, "\r\n");
		int numberOfTokens = st.countTokens();
		if (numberOfTokens > 8) {
			return true;
		}

		// Check for too long lines
		int lines = 0;
		// countTokens does not advance the tokenizer, so this loop still sees every token.
		while (st.hasMoreTokens()) {
			// Each line longer than 92 characters adds the lines it wraps onto: a 200-character
			// line adds (200-1)/92 = 2, filling 3 lines, while one of exactly 92 adds 0.
			lines += (st.nextToken().length() -1) /92;
		}
		if ((lines + numberOfTokens) > 8) {
			return true;
		}

		return false;
	}

	//-------------------------------------------------------------------
	public static class SpellNameComparator implements Comparator<SpellValue> {

		public static final String NAME = "name";

		public int compare(SpellValue o1, SpellValue o2) {
			// Plain String order is used, so it is case-sensitive and umlauts sort by their code
			// point.
			return o1.getSpell().getName().compareTo(o2.getSpell().getName());
		}

		public String toString() { return NAME; }
	}

	//-------------------------------------------------------------------
	public static class SpellSchoolComparator implements Comparator<SpellValue> {

		public static final String NAME = "school";

		/**
		 * Spells are ordered by school skill name, then by spell level, then by spell name.
		 */
		public int compare(SpellValue o1, SpellValue o2) {
			int x = compareSpellSchool(o1,o2);
			if (x!=0)
				return x;
			x = compareSpellLevel(o1,o2);
			if (x!=0)
				return x;

			return o1.getSpell().getName().compareTo(o2.getSpell().getName());
		}

		private int compareSpellLevel(SpellValue o1, SpellValue o2) {
			// Lower levels come first; the difference of the two levels is used as the comparison
			// result.
			return o1.getSpellLevel()-o2.getSpellLevel();

		}

		private int compareSpellSchool(SpellValue o1, SpellValue o2) {
			return o1.getSkill().getName().compareTo(o2.getSkill().getName());
		}

		public String toString() { return NAME; }
	}


}
