/*
 * Builds a PDF table, using the com.lowagie iText classes, that summarises one companion creature
 * of a character: general data, attributes, life and focus checkboxes, weapon and armor grids, and
 * a block of skills, spells, masterships, features and trainings. get hands off to
 * createCompanionTable, which puts each section table into a wrapper cell of a one-column outer
 * table, top to bottom. Every section builder reads the shared field creatureRef. When it is null
 * they print blank cells, so the sheet can still be filled in by hand. In template mode the
 * creature is chosen afresh on each render from the character's creature list by the index in the
 * rendering parameter. getIndexableObjectNames lists those creatures' names in the same order.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.character.RuleSpecificCharacterObject;
import de.rpgframework.print.PDFPrintElement;
import de.rpgframework.print.PDFPrintElementFeature;

import java.util.ArrayList;
import java.util.List;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import org.cymeren.splimo.Attribute;
import org.cymeren.splimo.MastershipReference;
import org.cymeren.splimo.SkillValue;
import org.cymeren.splimo.SpellValue;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.SplitterMondCore;
import org.cymeren.splimo.SplitterTools;
import org.cymeren.splimo.creature.CreatureFeature;
import org.cymeren.splimo.creature.CreatureModuleReference;
import org.cymeren.splimo.creature.CreatureReference;
import org.cymeren.splimo.creature.CreatureTypeValue;
import org.cymeren.splimo.creature.CreatureWeapon;
import org.cymeren.splimo.items.Feature;
import org.cymeren.splimo.print.CharacterPrintUtil;

/**
 * Prints a summary of a creature
 */
public class CompanionElement extends BasicElement {

	/**
	 * Creature being printed. It is set once by the creature constructor, or replaced on every
	 * render in template mode. Null means an empty form, and each builder checks it before reading
	 * creature data.
	 */
	private CreatureReference creatureRef;
	
	/**
	 * Placeholder text, a single space, used for blank cells and as the result of the string
	 * builders when there is no creature.
	 */
	private static final String EMPTY = " ";
	
	/**
	 * Label bundle loaded once for the class and shared by all instances; all header texts are
	 * looked up here by key.
	 */
	private static PropertyResourceBundle PRINT = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/splittermond-print");

	//-------------------------------------------------------------------
	public CompanionElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Boolean isTemplate) {
		// Template constructor: creatureRef stays null here and is only picked in
		// createCompanionTable from the rendering index.
		super(colorScheme, character, isTemplate);
	}

	//-------------------------------------------------------------------
	public CompanionElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, CreatureReference creature) {
		// Fixed-creature constructor: the creature is never replaced, because createCompanionTable
		// only reselects when isTemplate is set.
		super(colorScheme, character);
		this.creatureRef = creature;
		// This value is also used as the top spacing of the focus table in createHealth.
		this.spacingBefore = 15;
	}

	//-------------------------------------------------------------------
	/**
	 * Renders the companion table object
	 */
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		return createCompanionTable(parameter);
	}

	private PdfPTable createCompanionTable(PDFPrintElement.RenderingParameter parameter) {
		if (isTemplate) {
			// The index must be at most size-1. For example, with two creatures index 1 selects
			// the second, while index 2 falls through and prints a blank form.
			if (!character.getCreatures().isEmpty() && (character.getCreatures().size()-1) >= parameter.getIndex()) {
				creatureRef = character.getCreatures().get(parameter.getIndex());
			} else {
				creatureRef = null;
			}
		}

		PdfPCell wrapperCell;
		// One-column outer table; the four sections are added as rows in this order: general data,
		// attributes and health, weapons and armor, then the text block.
		PdfPTable table = getTable(1);

		// General information
		wrapperCell = getWrapperCell();
		wrapperCell.addElement(createGeneralInformation());
		table.addCell(wrapperCell);

		// attributes and health
		wrapperCell = getWrapperCell();
		wrapperCell.addElement(createAttributesAndHealth());
		table.addCell(wrapperCell);

		// Weapons and Armor
		PdfPTable t = getTable(3, new int[]{65,1,34});
		t.setSpacingAfter(10f);
		// Weapons
		wrapperCell = getWrapperCell();
		// One row: the weapon grid adds a blank row only if the creature has no weapons, while the
		// armor grid always gets exactly one blank row.
		int rows = 1;
		wrapperCell.addElement(weaponRows(rows));
		t.addCell(wrapperCell);

		// Dummy cell between weapons and Armor
		t.addCell(getDummyCell(1));
		// Armor
		wrapperCell = getWrapperCell();
		wrapperCell.addElement(armorRows(rows));
		t.addCell(wrapperCell);
		wrapperCell = getWrapperCell();
		wrapperCell.addElement(t);
		table.addCell(wrapperCell);

		// Skills, spells, masterships, features and trainings
		wrapperCell = getWrapperCell();
		wrapperCell.addElement(createThirdRow());
		table.addCell(wrapperCell);

		return table;
	}

	//--------------------------------------------------------------------
	private PdfPTable createGeneralInformation() {
		// Six columns hold three label/value pairs per row. Row two has type, then appearance
		// spanning three columns, so both rows fill all six.
		PdfPTable table = getTable(6, new int[]{4,15,5,12,7,10},0);

		// first row
		// Name
		table.addCell(getWhiteOnDarkCell(PRINT.getString("label.name")));
		String name = creatureRef != null ? creatureRef.getName() : EMPTY;
		table.addCell(getPdfPCell(name, CharacterPrintUtil.normalFont, false, Rectangle.BOX));

		// Kind
		table.addCell(getWhiteOnDarkCell(PRINT.getString("label.kind")));
		// The kind column shows the name of the underlying creature, not the companion's own name
		// shown before it.
		String art = creatureRef != null ? creatureRef.getCreature().getName(): EMPTY;
		table.addCell(getPdfPCell(art, CharacterPrintUtil.normalFont, false, Rectangle.BOX));

		// Attitude
		table.addCell(getWhiteOnDarkCell(PRINT.getString("label.attitude")));
		// Attitude is never filled from data and is always left blank for writing in.
		table.addCell(getPdfPCell(EMPTY, CharacterPrintUtil.normalFont, false, Rectangle.BOX));

		// second row
		// Type
		table.addCell(getWhiteOnDarkCell(PRINT.getString("label.type")));
		String types = EMPTY;
		if (creatureRef != null) {
			List<CreatureTypeValue> creatureTypes = creatureRef.getCreatureTypes();
			// Creature type names are joined with ", ". An empty type list gives an empty string,
			// not the EMPTY placeholder.
			types = creatureTypes
					.stream()
					.map(CreatureTypeValue::getName)
					.collect(Collectors.joining(", "));
		}
		table.addCell(getPdfPCell(types, CharacterPrintUtil.normalFont, false, Rectangle.BOX));
		// Appearance
		table.addCell(getWhiteOnDarkCell(PRINT.getString("label.appearance")));
		PdfPCell cell = getPdfPCell(EMPTY, CharacterPrintUtil.normalFont, false, Rectangle.BOX);
		// Type label, type value and appearance label take three columns, so a span of three
		// completes the six-column row.
		cell.setColspan(3);
		table.addCell(cell);

		table.setSpacingAfter(10f);
		return table;
	}

	//--------------------------------------------------------------------
	private PdfPTable createAttributesAndHealth() {
		// Attributes and health sit side by side at 49/2/49, with a two-unit spacer column between
		// them.
		PdfPTable table = getTable(3, new int[]{49,2,49}, 10);

		// Attributes
		PdfPCell wrapperCell = getWrapperCell();
		wrapperCell.addElement(createAttributes());
		table.addCell(wrapperCell);

		// Dummy cell between attributes and health
		table.addCell(getDummyCell(1));

		// Health and focus
		wrapperCell = getWrapperCell();
		wrapperCell.addElement(createHealth());
		table.addCell(wrapperCell);


		table.setSpacingAfter(10);

		return table;
	}


	//--------------------------------------------------------------------
	/**
	 * Inside table with checkboxes of health and focus
	 *
	 * @return Table with health elements
	 */
	private PdfPTable createHealth() {

		// Fifteen checkbox columns per row.
		int boxes = 15;
		PdfPTable table = new PdfPTable(boxes);
		table.setSpacingBefore(10);
		table.setWidthPercentage(100f);

		int lifePerRow;
		String lifePerRowString = "  ";
		if (creatureRef != null) {
			// The life value is used as the box count for each of the five rows; without a
			// creature a full row of 15 is requested.
			lifePerRow = creatureRef.getAttribute(Attribute.LIFE).getValue();
			// The header shows the name followed by two spaces and the value, e.g. life 7 gives
			// the name plus "  7"; without a creature only the name and spaces appear.
			lifePerRowString += lifePerRow;
		} else {
			lifePerRow = boxes;
		}
		PdfPCell cell = getWhiteOnDarkCellSmall(Attribute.LIFE.getName() + lifePerRowString);
		cell.setColspan(boxes);
		table.addCell(cell);


		// If this is a creature with weakness -> remove 2 rows of the health column
		if (isWeak()) {
			for (int i = 0; i < 3; i++) {
				addBoxesToTable(table, boxes, lifePerRow);
			}
			addBoxesToTable(table, boxes, 0);
			addBoxesToTable(table, boxes, 0);
		} else {
			for (int i = 0; i < 5; i++) {
				addBoxesToTable(table, boxes, lifePerRow);
			}
		}
		// Spacer cell given the full box count, separating the life rows from the focus table
		// below.
		table.addCell(getDummyCell(boxes));

		// Add another table for the focus

		int amount = 15;
		// Focus uses its own 15-column table with equal widths and at most three rows, so at most
		// 45 boxes are drawn.
		PdfPTable ft = new PdfPTable(amount);
		ft.setSpacingBefore(spacingBefore);
		ft.setWidthPercentage(100f);
		setRelativeTableWidths(ft, new int[]{5,5,5,5,5,5,5,5,5,5,5,5,5,5,5});
		String focusString = "  ";
		int focus;
		if (creatureRef != null) {
			focus = creatureRef.getAttribute(Attribute.FOCUS).getValue();
			focusString += focus;
		} else {
			// Without a creature, 45 requests three full rows of 15.
			focus = amount * 3;
		}
		PdfPCell c = getWhiteOnDarkCellSmall(Attribute.FOCUS.getName() + focusString);
		c.setColspan(amount);
		ft.addCell(c);

		// Each row takes min(focus, 15) and the remainder moves to the next row. Focus 20 gives
		// 15, then 5, then 0. Focus 50 gives 15, 15, 15, so anything above 45 is not drawn.
		addBoxesToTable(ft,amount, (focus > amount) ? amount : focus, CharacterPrintUtil.normalFont);
		focus = (focus > amount) ? (focus - amount) : 0;
		addBoxesToTable(ft,amount, (focus > amount) ? amount : focus, CharacterPrintUtil.normalFont);
		focus = (focus > amount) ? (focus - amount) : 0;
		addBoxesToTable(ft,amount, (focus > amount) ? amount : focus, CharacterPrintUtil.normalFont);

		// Keeps the last focus row at its natural height instead of stretching it to fill the
		// remaining space.
		ft.setExtendLastRow(false, false);

		PdfPCell wrapperCell = getWrapperCell();
		wrapperCell.addElement(ft);
		// The focus table is nested in a single cell spanning all 15 life columns, so it sits
		// below the life rows at full width.
		wrapperCell.setColspan(boxes);
		table.addCell(wrapperCell);
		table.setExtendLastRow(false, false);

		return table;
	}

	/**
	 * True as soon as any feature's type equals the core creature feature type looked up by the
	 * key "WEAK"; false with no creature or no match.
	 */
	private boolean isWeak() {
		if (creatureRef == null) {
			return false;
		}
		List<CreatureFeature> features = creatureRef.getFeatures();
		for (CreatureFeature feature : features) {
			if (feature.getType().equals(SplitterMondCore.getCreatureFeatureType("WEAK"))) {
				return true;
			}
		}
		return false;
	}

	//--------------------------------------------------------------------
	private PdfPTable createAttributes() {
		// Eight columns give four label/value pairs per row. Four rows show sixteen attributes.
		// The boolean passed to the value cells alternates true, false, true, false from row to
		// row.
		PdfPTable table = getTable(8,10);
		String value;

		// First row
		table.addCell(getWhiteOnDarkCell(Attribute.CHARISMA.getShortName()));
		// Each value is the creature's attribute value as text; without a creature the cell gets
		// the placeholder.
		value = (creatureRef != null) ? String.valueOf(creatureRef.getAttribute(Attribute.CHARISMA).getValue()) : EMPTY;
		table.addCell(getCenteredPdfPCell(value, CharacterPrintUtil.normalFont, true, Rectangle.BOX));

		table.addCell(getWhiteOnDarkCell(Attribute.MYSTIC.getShortName()));
		value = (creatureRef != null) ? String.valueOf(creatureRef.getAttribute(Attribute.MYSTIC).getValue()) : EMPTY;
		table.addCell(getCenteredPdfPCell(value, CharacterPrintUtil.normalFont, true, Rectangle.BOX));

		table.addCell(getWhiteOnDarkCell(Attribute.SIZE.getShortName()));
		value = (creatureRef != null) ? String.valueOf(creatureRef.getAttribute(Attribute.SIZE).getValue()) : EMPTY;
		table.addCell(getCenteredPdfPCell(value, CharacterPrintUtil.normalFont, true, Rectangle.BOX));

		table.addCell(getWhiteOnDarkCell(Attribute.DEFENSE.getShortName()));
		value = (creatureRef != null) ? String.valueOf(creatureRef.getAttribute(Attribute.DEFENSE).getValue()) : EMPTY;
		table.addCell(getCenteredPdfPCell(value, CharacterPrintUtil.normalFont, true, Rectangle.BOX));

		// Second row
		table.addCell(getWhiteOnDarkCell(Attribute.AGILITY.getShortName()));
		value = (creatureRef != null) ? String.valueOf(creatureRef.getAttribute(Attribute.AGILITY).getValue()) : EMPTY;
		table.addCell(getCenteredPdfPCell(value, CharacterPrintUtil.normalFont, false, Rectangle.BOX));

		table.addCell(getWhiteOnDarkCell(Attribute.STRENGTH.getShortName()));
		value = (creatureRef != null) ? String.valueOf(creatureRef.getAttribute(Attribute.STRENGTH).getValue()) : EMPTY;
		table.addCell(getCenteredPdfPCell(value, CharacterPrintUtil.normalFont, false, Rectangle.BOX));

		table.addCell(getWhiteOnDarkCell(Attribute.SPEED.getShortName()));
		value = (creatureRef != null) ? String.valueOf(creatureRef.getAttribute(Attribute.SPEED).getValue()) : EMPTY;
		table.addCell(getCenteredPdfPCell(value, CharacterPrintUtil.normalFont, false, Rectangle.BOX));

		table.addCell(getWhiteOnDarkCell(Attribute.DAMAGE_REDUCTION.getShortName()));
		value = (creatureRef != null) ? String.valueOf(creatureRef.getAttribute(Attribute.DAMAGE_REDUCTION).getValue()) : EMPTY;
		table.addCell(getCenteredPdfPCell(value, CharacterPrintUtil.normalFont, false, Rectangle.BOX));

		// Third row
		table.addCell(getWhiteOnDarkCell(Attribute.INTUITION.getShortName()));
		value = (creatureRef != null) ? String.valueOf(creatureRef.getAttribute(Attribute.INTUITION).getValue()) : EMPTY;
		table.addCell(getCenteredPdfPCell(value, CharacterPrintUtil.normalFont, true, Rectangle.BOX));

		table.addCell(getWhiteOnDarkCell(Attribute.MIND.getShortName()));
		value = (creatureRef != null) ? String.valueOf(creatureRef.getAttribute(Attribute.MIND).getValue()) : EMPTY;
		table.addCell(getCenteredPdfPCell(value, CharacterPrintUtil.normalFont, true, Rectangle.BOX));

		table.addCell(getWhiteOnDarkCell(Attribute.LIFE.getShortName()));
		value = (creatureRef != null) ? String.valueOf(creatureRef.getAttribute(Attribute.LIFE).getValue()) : EMPTY;
		table.addCell(getCenteredPdfPCell(value, CharacterPrintUtil.normalFont, true, Rectangle.BOX));

		table.addCell(getWhiteOnDarkCell(Attribute.MINDRESIST.getShortName()));
		value = (creatureRef != null) ? String.valueOf(creatureRef.getAttribute(Attribute.MINDRESIST).getValue()) : EMPTY;
		table.addCell(getCenteredPdfPCell(value, CharacterPrintUtil.normalFont, true, Rectangle.BOX));

		// Fourth row
		table.addCell(getWhiteOnDarkCell(Attribute.CONSTITUTION.getShortName()));
		value = (creatureRef != null) ? String.valueOf(creatureRef.getAttribute(Attribute.CONSTITUTION).getValue()) : EMPTY;
		table.addCell(getCenteredPdfPCell(value, CharacterPrintUtil.normalFont, false, Rectangle.BOX));

		table.addCell(getWhiteOnDarkCell(Attribute.WILLPOWER.getShortName()));
		value = (creatureRef != null) ? String.valueOf(creatureRef.getAttribute(Attribute.WILLPOWER).getValue()) : EMPTY;
		table.addCell(getCenteredPdfPCell(value, CharacterPrintUtil.normalFont, false, Rectangle.BOX));

		table.addCell(getWhiteOnDarkCell(Attribute.FOCUS.getShortName()));
		value = (creatureRef != null) ? String.valueOf(creatureRef.getAttribute(Attribute.FOCUS).getValue()) : EMPTY;
		table.addCell(getCenteredPdfPCell(value, CharacterPrintUtil.normalFont, false, Rectangle.BOX));

		table.addCell(getWhiteOnDarkCell(Attribute.BODYRESIST.getShortName()));
		value = (creatureRef != null) ? String.valueOf(creatureRef.getAttribute(Attribute.BODYRESIST).getValue()) : EMPTY;
		table.addCell(getCenteredPdfPCell(value, CharacterPrintUtil.normalFont, false, Rectangle.BOX));

		// Dummy cell
		table.addCell(getDummyCell(8));

		// Equipment box: a label plus four blank lines with the same alternating flag, nested in a
		// cell spanning all eight attribute columns.
		PdfPTable equipment = getTable(1,5);
		 equipment.addCell(getWhiteOnDarkCell(PRINT.getString("label.equipment")));
		 equipment.addCell(getPdfPCell(EMPTY, CharacterPrintUtil.normalFont, false, Rectangle.BOX));
		equipment.addCell(getPdfPCell(EMPTY, CharacterPrintUtil.normalFont, true, Rectangle.BOX));
		equipment.addCell(getPdfPCell(EMPTY, CharacterPrintUtil.normalFont, false, Rectangle.BOX));
		equipment.addCell(getPdfPCell(EMPTY, CharacterPrintUtil.normalFont, true, Rectangle.BOX));

		PdfPCell wrapperCell = getWrapperCell();
		wrapperCell.addElement(equipment);
		wrapperCell.setColspan(8);
		table.addCell(wrapperCell);
		table.setExtendLastRow(false, false);

		return table;
	}


	//--------------------------------------------------------------------
	private PdfPTable weaponRows(int rows) {
		int cols = 6;
		// Six columns: name, value, damage, speed, initiative, and a wide features column.
		PdfPTable table = getTable(cols, new int[]{12,8,8,8,10,32},0);

		// header row
		table.addCell(getWhiteOnDarkCellSmall(PRINT.getString("label.weapon"), true));
		table.addCell(getWhiteOnDarkCellSmall(PRINT.getString("label.value"), true));
		table.addCell(getWhiteOnDarkCellSmall(PRINT.getString("label.damage"), true));
		table.addCell(getWhiteOnDarkCellSmall(PRINT.getString("label.weaponspeed"), true));
		table.addCell(getWhiteOnDarkCellSmall(PRINT.getString("label.ini"), true));
		table.addCell(getWhiteOnDarkCellSmall(PRINT.getString("label.features"), true));

		if (creatureRef != null) {
			for (CreatureWeapon weapon : creatureRef.getCreatureWeapons()) {
				int border = Rectangle.BOX;
				table.addCell(getCenteredPdfPCell(weapon.getName(), CharacterPrintUtil.smallFont, false, border));
				table.addCell(getCenteredPdfPCell(String.valueOf(weapon.getValue()), CharacterPrintUtil.smallFont, false, border));
				table.addCell(getCenteredPdfPCell(CharacterPrintUtil.getWeaponDamageString(weapon.getDamage()), CharacterPrintUtil.smallFont, false, border));
				table.addCell(getCenteredPdfPCell(String.valueOf(weapon.getSpeed()), CharacterPrintUtil.smallFont, false, border));
				// Initiative is printed as the weapon value followed by " - 1W6", e.g. 5 becomes
				// "5 - 1W6".
				table.addCell(getCenteredPdfPCell(String.valueOf(weapon.getInitiative()) + " - 1W6", CharacterPrintUtil.smallFont, false, border));
				table.addCell(getFullBorderedCell(getWeaponFeatureString(weapon), CharacterPrintUtil.smallFont, false));
			}
			// Pads with a single blank row only when the creature has fewer weapons than rows.
			// With rows = 1 that means only when it has none.
			if (creatureRef.getCreatureWeapons().size() < rows) {
				addEmptyCells(cols, table);
			}
		} else {
			// add empty rows
			for (int i = 0; i < rows; i++) {
				addEmptyCells(cols, table);
			}
		}

		return table;
	}


	//--------------------------------------------------------------------
	private PdfPTable armorRows(int rows) {
		// Armor is never read from the creature: the grid is always a header plus rows blank rows
		// to fill in by hand.
		int cols = 5;
		PdfPTable table = getTable(cols, new int[]{12,8,8,8,8},0);
		table.addCell(getWhiteOnDarkCellSmall(PRINT.getString("label.armor"), true));
		table.addCell(getWhiteOnDarkCellSmall(Attribute.DEFENSE.getShortName(), true));
		table.addCell(getWhiteOnDarkCellSmall(Attribute.DAMAGE_REDUCTION.getShortName(), true));
		table.addCell(getWhiteOnDarkCellSmall(PRINT.getString("label.handicap"), true));
		table.addCell(getWhiteOnDarkCellSmall(PRINT.getString("label.tick"), true));

		for (int i = 0; i < rows; i++) {
			addEmptyCells(cols, table);
		}

		return table;
	}

	//-------------------------------------------------------------------
	/**
	 * Third row containing skills, spells, trainings, ...
	 *
	 * @return Table with skills, spells, masterships, features and trainings
	 */
	private PdfPTable createThirdRow() {
		int cols = 2;

		// Two columns, a narrow label and a wide text cell, for five rows: skills, spells,
		// masterships, features, trainings.
		PdfPTable table = getTable(cols, new int[]{12, 88}, 0);
		table.addCell(getWhiteOnDarkCellSmall(PRINT.getString("label.skills")));
		table.addCell(getFullBorderedCell(getFertigkeitenString(), CharacterPrintUtil.smallFont, true));

		table.addCell(getWhiteOnDarkCellSmall(PRINT.getString("label.spells")));
		table.addCell(getFullBorderedCell(getZauberString(), CharacterPrintUtil.smallFont, false));

		table.addCell(getWhiteOnDarkCellSmall(PRINT.getString("label.masterships.short")));
		table.addCell(getFullBorderedCell(getMeisterschaftenString(), CharacterPrintUtil.smallFont, true));

		table.addCell(getWhiteOnDarkCellSmall(PRINT.getString("label.features")));
		table.addCell(getFullBorderedCell(getCreatureFeatureString(), CharacterPrintUtil.smallFont, false));

		String potentialString = EMPTY;
		if (creatureRef != null) {
			int trainingRows = 1;
			List<CreatureModuleReference> trainings = creatureRef.getTrainings();
			if (!trainings.isEmpty()) {
				trainingRows = trainings.size();
			}
			// Total potential comes from the character and the creature, used potential from the
			// creature alone. They are shown as "used/total", e.g. 3 of 5 gives the potential
			// label followed by "3/5".
			int creaturePotential = SplitterTools.getCreaturePotential(character, creatureRef);
			int usedPotential = SplitterTools.getUsedCreaturePotential(creatureRef);
			 potentialString = String.format("%s %d/%d",PRINT.getString("label.potential"), usedPotential, creaturePotential);
		}
		// The trainings label and the potential line are stacked in one cell; without a creature
		// the second line is the placeholder.
		PdfPCell trainingLabelCell = getWhiteOnDarkCellSmall(PRINT.getString("label.abrichtung") + "\n" + potentialString);
		table.addCell(trainingLabelCell);
		PdfPCell fullBorderedCell = getFullBorderedCell(getAbrichtungsString(), CharacterPrintUtil.smallFont, true);
		table.addCell(fullBorderedCell);

		return table;
	}

	//-------------------------------------------------------------------
	private String getMeisterschaftenString() {
		if (creatureRef == null) {
			return EMPTY;
		}
		// Gathers the masterships of every skill in skill order; skills without masterships
		// contribute nothing.
		List<SkillValue> skills = creatureRef.getSkills();
		List<MastershipReference> masterships = new ArrayList<>();
		for (SkillValue skill : skills) {
			if (skill.getMasterships().isEmpty()) {
				continue;
			}
			masterships.addAll(skill.getMasterships());
		}

		List<String> names = new ArrayList<>();
		for (MastershipReference mastership : masterships) {
			// A specialization prints as name plus level in parentheses, e.g. level 2 gives
			// "Name(2)"; otherwise the mastership's own name is used.
			if (mastership.getSpecialization() != null) {
				names.add(String.format("%s(%d)", mastership.getSpecialization().getName(), mastership.getSpecialization().getLevel()));
			} else {
				names.add(mastership.getMastership().getName());
			}
		}

		// Joined with ", "; a creature without masterships yields an empty string.
		return names.stream().collect(Collectors.joining(", "));
	}

	private String getCreatureFeatureString() {
		if (creatureRef == null) {
			return EMPTY;
		}
		// Feature names joined with ", "; no features gives an empty string.
		return creatureRef.getFeatures().stream().map(CreatureFeature::getName).collect(Collectors.joining(", "));
	}

	private String getWeaponFeatureString(CreatureWeapon weapon) {
		if (weapon == null) {
			return EMPTY;
		}
		// Names of the weapon's features joined with ", "; the null check returns the placeholder
		// instead of reading features.
		return weapon.getFeatures().stream().map(Feature::getName).collect(Collectors.joining(", "));
	}

	/**
	 * Adds cols bordered blank cells, i.e. exactly one full row when cols equals the table's
	 * column count.
	 */
	private void addEmptyCells(int cols, PdfPTable table) {
		for (int i = 0; i < cols; i++) {
			table.addCell(getFullBorderedCell(EMPTY, CharacterPrintUtil.smallFont, false));
		}
	}

	/**
	 *
	 * @return a string containing all skill names and their values
	 */
	private String getFertigkeitenString() {
		if (creatureRef == null) {
			return EMPTY;
		}
		StringBuilder sb = new StringBuilder();
		// The counter adds a separator after every skill except the last. With three skills, i
		// becomes 2 and 3 (comma added) and then 4 (none), giving "A 5, B 3, C 2".
		int i = 1;
		for (SkillValue skillValue : creatureRef.getSkills()) {
			sb.append(skillValue.getSkill().getName());
			sb.append(" ");
			sb.append(getSkillValue(skillValue));
			i++;
			if (i <= creatureRef.getSkills().size()) {
				sb.append(", ");
			}
		}
		return sb.toString();
	}

	/**
	 * Returns the modified value of a skillValue.
	 * @param skillValue SkillValue of a creature
	 * @return Modified value
	 */
	private int getSkillValue(SkillValue skillValue) {
		// Shared by skills and spells so both print the modified value rather than a base value.
		return skillValue.getModifiedValue();
	}


	//-------------------------------------------------------------------
	/**
	 * @return a string containing all spell names and their values
	 */
	private String getZauberString() {
		// Unlike the skill list, an empty spell list returns the placeholder rather than an empty
		// string.
		if (creatureRef == null || creatureRef.getSpells().isEmpty()) {
			return EMPTY;
		}
		StringBuilder sb = new StringBuilder();
		int i = 1;
		for (SpellValue spellValue : creatureRef.getSpells()) {
			sb.append(spellValue.getSpell().getName());
			sb.append(" ");
			// The number shown for a spell is the creature's modified value in the spell's skill,
			// looked up on the creature, not a value stored on the spell.
			SkillValue skillValue = creatureRef.getSkillValue(spellValue.getSkill());
			sb.append(getSkillValue(skillValue));
			i++;
			if (i <= creatureRef.getSpells().size()) {
				sb.append(", ");
			}
		}
		return sb.toString();
	}


	//-------------------------------------------------------------------
	/**
	 * @return a string containing all the trainings
	 */
	private String getAbrichtungsString() {
		if (creatureRef == null) {
			return EMPTY;
		}
		List<CreatureModuleReference> trainings = creatureRef.getTrainings();
		// Lists the names of the training modules, joined with ", ".
		return trainings.stream().map(training -> training.getModule().getName()).collect(Collectors.joining(", "));
	}

	//-------------------------------------------------------------------
	@Override
	public String getId() {
		// Fixed identifier "companion" for this element type.
		return  "companion";
	}

	//--------------------------------------------------------------------
	@Override
	public int getRequiredColumns() {
		// Reports six as the number of columns this element requires.
		return 6;
	}

	//--------------------------------------------------------------------
	@Override
	public boolean hasFeature(PDFPrintElementFeature feature) {
		// Declares INDEXABLE; every other feature is answered by the base class.
		if (feature==PDFPrintElementFeature.INDEXABLE)
			return true;
		return super.hasFeature(feature);
	}

	//--------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#getIndexableObjectNames(de.rpgframework.character.RuleSpecificCharacterObject)
	 */
	@Override
	public List<String> getIndexableObjectNames(RuleSpecificCharacterObject character) {
		// Names come in the same order as getCreatures, so position n matches the creature that
		// createCompanionTable selects for index n. Any other character type gets an empty list.
		if (character instanceof SpliMoCharacter) {
			SpliMoCharacter spliMoCharacter = (SpliMoCharacter) character;
			return spliMoCharacter.getCreatures()
					.stream()
					.map(CreatureReference::getName)
					.collect(Collectors.toList());
		}
		return new ArrayList<>();
	}
}
