/*
 * Builds a one-character summary as a four-column PDF table, using fonts, cell factories and the
 * character model inherited from BasicElement. get() fills the table row by row: identity, eight
 * attributes, combat values, chosen weapons, a fixed list of skills plus the character's highest
 * skills, and three free-text lists. Every cell span in get() is chosen so that each row adds up
 * to exactly four columns; otherwise later cells would shift into the wrong row. Two private
 * helpers shorten long names and sum a skill's modified value with its two attributes.
 */
package org.cymeren.splittermond.gamemaster.print.elements;

import static org.cymeren.splittermond.gamemaster.print.CharacterPrintUtil.PRINT;

import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cymeren.splimo.Attribute;
import org.cymeren.splimo.Skill;
import org.cymeren.splimo.SkillValue;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.SplitterMondCore;
import org.cymeren.splimo.SplitterTools;
import org.cymeren.splimo.items.CarriedItem;
import org.cymeren.splimo.items.ItemLocationType;
import org.cymeren.splimo.items.ItemType;
import org.cymeren.splittermond.gamemaster.print.CharacterPrintUtil;
import org.cymeren.splittermond.gamemaster.print.PrintScheme;

/**
 * Only the player name is held here; everything else printed is read from the inherited character
 * model when get() runs.
 */
public class CharacterElement extends BasicElement {

	private final String playerName;

	//-------------------------------------------------------------------
	public CharacterElement(CharacterPrintUtil.ColorScheme colscheme, PrintScheme scheme, SpliMoCharacter model, String playerName) {
		// The base class receives the colour scheme, print scheme and model, and supplies the
		// fonts and cell helpers used by get().
		super(colscheme, scheme, model);
		this.playerName = playerName;
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		// All the spans below (4, 3+1, 2+1+1, four single cells) are counted against this column
		// count, so changing it requires redoing every span.
		int columns = 4;
		PdfPTable table = new PdfPTable(columns);
		table.setWidthPercentage(100);

		// Shared padding for most cells; the fifth skill row uses pad+2 instead.
		int pad = 12;

		table.addCell(getLabelCell(PRINT.getString("label.player") , smallerFont, Rectangle.NO_BORDER, 4));
		table.addCell(getValueCell(this.playerName,labelFont, Rectangle.BOTTOM,4));
		table.addCell(getLabelCell(PRINT.getString("label.character") , smallerFont, Rectangle.NO_BORDER, 4));
		table.addCell(getValueCell(character.getName() ,labelFont, Rectangle.BOTTOM,4));
		table.addCell(getLabelCell(PRINT.getString("label.education") , smallerFont,pad, 4));
		String race  = character.getRace().getName();
		// Race and education share one full-width cell and are cut to 30 characters so they fit on
		// one line.
		table.addCell(getValueCell(shortenName(race+", "+character.getEducation().getName(), 30) ,labelFont, Rectangle.BOTTOM,4));

		// General Information
		table.addCell(getCenteredLabelCell(Attribute.CHARISMA.getShortName(), labelFont));
		// Attributes are laid out in label/value pairs, two pairs per row, giving four rows of
		// four cells.
		table.addCell(getCenteredValueCell(String.valueOf(character.getAttribute(Attribute.CHARISMA).getValue()), normalFont, pad));
		table.addCell(getCenteredLabelCell(Attribute.INTUITION.getShortName(), labelFont));
		table.addCell(getCenteredValueCell(String.valueOf(character.getAttribute(Attribute.INTUITION).getValue()), normalFont, pad));
		table.addCell(getCenteredLabelCell(Attribute.AGILITY.getShortName(), labelFont));
		table.addCell(getCenteredValueCell(String.valueOf(character.getAttribute(Attribute.AGILITY).getValue()), normalFont,pad));
		table.addCell(getCenteredLabelCell(Attribute.MIND.getShortName(), labelFont));
		table.addCell(getCenteredValueCell(String.valueOf(character.getAttribute(Attribute.MIND).getValue()), normalFont,pad));
		table.addCell(getCenteredLabelCell(Attribute.CONSTITUTION.getShortName(), labelFont));
		table.addCell(getCenteredValueCell(String.valueOf(character.getAttribute(Attribute.CONSTITUTION).getValue()), normalFont, pad));
		table.addCell(getCenteredLabelCell(Attribute.MYSTIC.getShortName(), labelFont));
		table.addCell(getCenteredValueCell(String.valueOf(character.getAttribute(Attribute.MYSTIC).getValue()), normalFont,pad));
		table.addCell(getCenteredLabelCell(Attribute.STRENGTH.getShortName(), labelFont));
		table.addCell(getCenteredValueCell(String.valueOf(character.getAttribute(Attribute.STRENGTH).getValue()), normalFont,pad));
		table.addCell(getCenteredLabelCell(Attribute.WILLPOWER.getShortName(), labelFont));
		table.addCell(getCenteredValueCell(String.valueOf(character.getAttribute(Attribute.WILLPOWER).getValue()), normalFont,pad));


		// Fight
		table.addCell(getWhiteOnDarkCell(PRINT.getString("label.fight") , labelFontWhite,true));
		table.addCell(getCenteredLabelCell(Attribute.INITIATIVE.getShortName(), labelFont));
		table.addCell(getCenteredValueCell(String.valueOf(character.getAttribute(Attribute.INITIATIVE).getValue()), normalFont, pad));
		table.addCell(getCenteredLabelCell(Attribute.DAMAGE_REDUCTION.getShortName(), labelFont));
		// Damage reduction is the only combat value here that is computed by SplitterTools rather
		// than read directly as an attribute.
		table.addCell(getCenteredValueCell(String.valueOf(SplitterTools.getDamageReductionSum(character)), normalFont, pad));
		table.addCell(getCenteredLabelCell(Attribute.LIFE.getShortName(), labelFont));
		table.addCell(getCenteredValueCell(String.valueOf(character.getAttribute(Attribute.LIFE).getValue()), normalFont,pad));
		table.addCell(getCenteredLabelCell(Attribute.FOCUS.getShortName(), labelFont));
		table.addCell(getCenteredValueCell(String.valueOf(character.getAttribute(Attribute.FOCUS).getValue()), normalFont,pad));

		// Header row: a two-column type label followed by passive and active columns; each of the
		// three rows below follows the same 2+1+1 span pattern.
		table.addCell(getCenteredLabelCell(PRINT.getString("label.type"), labelFont, pad, 2));
		table.addCell(getCenteredLabelCell(PRINT.getString("label.passive"), labelFont, pad,1));
		table.addCell(getCenteredLabelCell(PRINT.getString("label.active"), labelFont, pad,1));
		table.addCell(getLabelCell(Attribute.DEFENSE.getShortName(), labelFont,pad,2));
		table.addCell(getCenteredValueCell(String.valueOf(character.getAttribute(Attribute.DEFENSE).getValue()), normalFont,pad));
		// The active value is the full skill total from getSkillValue, not only the skill points.
		table.addCell(getCenteredValueCell(String.valueOf(getSkillValue(character,SplitterMondCore.getSkill("acrobatics"))), normalFont, pad));
		table.addCell(getLabelCell(Attribute.BODYRESIST.getShortName(), labelFont,pad, 2));
		table.addCell(getCenteredValueCell(String.valueOf(character.getAttribute(Attribute.BODYRESIST).getValue()), normalFont, pad));
		table.addCell(getCenteredValueCell(String.valueOf(getSkillValue(character,SplitterMondCore.getSkill("endurance"))), normalFont, pad));
		table.addCell(getLabelCell(Attribute.MINDRESIST.getShortName(), labelFont,pad, 2));
		table.addCell(getCenteredValueCell(String.valueOf(character.getAttribute(Attribute.MINDRESIST).getValue()), normalFont, pad));
		table.addCell(getCenteredValueCell(String.valueOf(getSkillValue(character,SplitterMondCore.getSkill("determination"))), normalFont, pad));

		table.addCell(getCenteredLabelCell(PRINT.getString("label.weapon"), labelFont,pad,1));
		table.addCell(getCenteredLabelCell(PRINT.getString("label.value"), labelFont,pad,1));
		table.addCell(getCenteredLabelCell(PRINT.getString("label.weaponspeed"), labelFont,pad,1));
		table.addCell(getCenteredLabelCell(PRINT.getString("label.damage"), labelFont,pad,1));

		// Only the first matching weapon of each kind is printed; later ones are ignored.
		CarriedItem closeWeapon = null;
		CarriedItem rangeWeapon = null;
		for (CarriedItem item : character.getItems()) {
			// Items not carried on the body are skipped, so weapons in storage never appear.
			if (item.getLocation()!=ItemLocationType.BODY)
				continue;

			// Both checks run for the same item, so an item typed as both kinds can fill both
			// slots.
			if (item.isType(ItemType.WEAPON) && closeWeapon==null)
				closeWeapon = item;
			if (item.isType(ItemType.LONG_RANGE_WEAPON) && rangeWeapon==null)
				rangeWeapon = item;
		}
		
		if (closeWeapon!=null) {
			// Weapon names are cut to 7 characters; "Langschwert" becomes "Langsc..".
			table.addCell(getCenteredValueCell(shortenName(closeWeapon.getName(),7) , normalFont, pad));
			table.addCell(getCenteredValueCell(String.valueOf(SplitterTools.getWeaponValueFor(character,closeWeapon,ItemType.WEAPON)) , normalFont, pad));
			table.addCell(getCenteredValueCell(String.valueOf(SplitterTools.getWeaponSpeedFor(character,closeWeapon,ItemType.WEAPON))+"T" , normalFont, pad));
			table.addCell(getCenteredValueCell(SplitterTools.getWeaponDamageString(closeWeapon.getDamage(ItemType.WEAPON)) , normalFont, pad));
		} else
			table.addCell(getDummyCell(4));

		if (rangeWeapon!=null) {
			table.addCell(getCenteredValueCell(shortenName(rangeWeapon.getName(),7) , normalFont, pad));
			table.addCell(getCenteredValueCell(String.valueOf(SplitterTools.getWeaponValueFor(character,rangeWeapon,ItemType.LONG_RANGE_WEAPON)) , normalFont, pad));
			table.addCell(getCenteredValueCell(String.valueOf(SplitterTools.getWeaponSpeedFor(character,rangeWeapon,ItemType.LONG_RANGE_WEAPON))+"T" , normalFont, pad));
			table.addCell(getCenteredValueCell(SplitterTools.getWeaponDamageString(rangeWeapon.getDamage(ItemType.LONG_RANGE_WEAPON)) , normalFont, pad));
		} else
			table.addCell(getDummyCell(4));

		// The unarmed melee row always prints, using the melee skill total with a fixed speed and
		// a fixed damage code.
		Skill MELEE = SplitterMondCore.getSkill("melee");
		table.addCell(getCenteredValueCell(PRINT.getString("label.melee") , normalFont, pad));
		table.addCell(getCenteredValueCell(String.valueOf(getSkillValue(character,MELEE)), normalFont, pad));
		table.addCell(getCenteredValueCell("5T" , normalFont, pad));
		table.addCell(getCenteredValueCell(SplitterTools.getWeaponDamageString(10600) , normalFont, pad));

		// Skills
		table.addCell(getWhiteOnDarkCell(PRINT.getString("label.skills") , labelFontWhite,true));

		// Five fixed skills are collected first so they always appear, whatever the character's
		// points.
		List<SkillValue> skills = new ArrayList<SkillValue>();
		skills.add(character.getSkillValue(SplitterMondCore.getSkill("athletics")));
		skills.add(character.getSkillValue(SplitterMondCore.getSkill("empathy")));
		skills.add(character.getSkillValue(SplitterMondCore.getSkill("perception")));
		skills.add(character.getSkillValue(SplitterMondCore.getSkill("endurance")));
		skills.add(character.getSkillValue(SplitterMondCore.getSkill("determination")));
		// The sort uses SkillValue's own ordering and covers only the five fixed skills; the
		// highest skills are appended afterwards unsorted.
		Collections.sort(skills);

		// Add highest skills
		List<SkillValue> highestSkills = SplitterTools.getHighestSkills(character);
		// A fixed skill that is also among the highest skills is not filtered out and would be
		// listed twice.
		skills.addAll(highestSkills);

		int i=0;
		for (SkillValue sVal : skills) {
			// Same total as getSkillValue: modified value plus both linked attributes, e.g. 3 + 2
			// + 3 = 8.
			int finVal = sVal.getModifiedValue()+character.getAttribute(sVal.getSkill().getAttribute1()).getValue()+character.getAttribute(sVal.getSkill().getAttribute2()).getValue();

			// Index 4 is the fifth entry, the last of the fixed skills, so its row gets extra
			// padding before the highest skills begin.
			if (i==4) {
				table.addCell(getLabelCell(sVal.getSkill().getName(), normalFont, pad+2, 3));
				table.addCell(getCenteredValueCell(String.valueOf(finVal), normalFont, pad+2));
			} else {
				// Each skill row is a three-column name plus one value cell.
				table.addCell(getLabelCell(sVal.getSkill().getName(), normalFont, pad, 3));
				table.addCell(getCenteredValueCell(String.valueOf(finVal), normalFont, pad));
			}
			i++;
		}

		// Weaknesses
		table.addCell(getWhiteOnDarkCell(PRINT.getString("label.weaknesses") , labelFontWhite,true));
		PdfPCell weaknessCell = getValueCell(
				String.join(", ", character.getWeaknesses())		, normalFont, pad, columns) ;
		// The minimum height keeps a visible writing area even when a list is empty or short.
		float minHeight = 25;
		weaknessCell.setMinimumHeight(minHeight);
		// Top alignment keeps short text at the top of the taller cell.
		weaknessCell.setVerticalAlignment(Element.ALIGN_TOP);
		table.addCell(weaknessCell);
		// Key powers
		table.addCell(getWhiteOnDarkCell(PRINT.getString("label.powers") , labelFontWhite,true));
		PdfPCell powersCell = getValueCell(
				String.join(", ", SplitterTools.getGMRelevantPowers(character))		, normalFont, pad, columns) ;		
		powersCell.setMinimumHeight(minHeight);
		powersCell.setVerticalAlignment(Element.ALIGN_TOP);
		table.addCell(powersCell);
		
		// Key Items
		table.addCell(getWhiteOnDarkCell(PRINT.getString("label.specialequipment") , labelFontWhite,true));
		PdfPCell equipCell = getValueCell(
				String.join(", ", SplitterTools.getGMRelevantItems(character))		, normalFont, pad, columns) ;		
		equipCell.setMinimumHeight(minHeight);
		equipCell.setVerticalAlignment(Element.ALIGN_TOP);
		table.addCell(equipCell);

		return table;
	}

	//-------------------------------------------------------------------
	private String shortenName(String name, int length) {
		// Names within the limit are returned unchanged; longer ones keep length-1 characters plus
		// "..", so the result is length+1 characters long.
		if (name.length()>length) {
			return name.substring(0, length-1)+"..";
		}
		return name;
	}

	//-------------------------------------------------------------------
	private static int getSkillValue(SpliMoCharacter model, Skill skill) {
		// The character's skill entry is looked up first, then the values of both attributes the
		// skill names are added to it.
		int ret = model.getSkillValue(skill).getModifiedValue();
		ret+=model.getAttribute(skill.getAttribute1()).getValue();
		ret+=model.getAttribute(skill.getAttribute2()).getValue();
		return ret;
	}
}
