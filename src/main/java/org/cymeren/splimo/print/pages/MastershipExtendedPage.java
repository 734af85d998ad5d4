/*
 * Writes rule texts as a flow of text blocks: first one block per mastership of the character's
 * combat, general and magic skills, then, when the flag is set, one block per distinct feature
 * type on the character's items. createMastershipExtendedPage collects all blocks and passes them
 * to addInTwoColumns with the stored writer and document; getPage returns null, so this method
 * produces the content.
 */
package org.cymeren.splimo.print.pages;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.cymeren.splimo.Mastership;
import org.cymeren.splimo.MastershipReference;
import org.cymeren.splimo.Skill;
import org.cymeren.splimo.SkillValue;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.items.CarriedItem;
import org.cymeren.splimo.items.Feature;
import org.cymeren.splimo.items.FeatureType;
import org.cymeren.splimo.items.ItemType;
import org.cymeren.splimo.print.CharacterPrintUtil;

/**
 * Every mastership of the character with its rule text, optionally followed by the features of
 * its items; written straight into the document in two columns.
 */
public class MastershipExtendedPage extends BasicPage {

	private PdfWriter writer;
	private Document document;
	/**
	 * Unboxed in createMastershipExtendedPage, so it must not be null.
	 */
	private Boolean featuresOnMastershipExt;

	//-------------------------------------------------------------------
	public MastershipExtendedPage(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, PdfWriter writer, Document document, Boolean featuresOnMastershipExt) {
		super(colorScheme, character);
		this.writer = writer;
		this.document = document;
		this.featuresOnMastershipExt = featuresOnMastershipExt;
	}

	//-------------------------------------------------------------------
	/**
	 * The page flows over several pages, see createMastershipExtendedPage()
	 * @see org.cymeren.splimo.print.pages.BasicPage#getPage()
	 */
	@Override
	public Element getPage() {
		return null;
	}

	//-------------------------------------------------------------------
	public void createMastershipExtendedPage() throws DocumentException {
		List<PdfPTable> blocks = new ArrayList<>();
		// Combat skills first, then the general and the magic ones
		for (Skill.SkillType type : new Skill.SkillType[]{Skill.SkillType.COMBAT, Skill.SkillType.NORMAL, Skill.SkillType.MAGIC}) {
			for (SkillValue skill : character.getSkills(type)) {
				for (MastershipReference ref : skill.getMasterships()) {
					Mastership mastership = ref.getMastership();
					// Specializations have no rule text
					if (mastership==null)
						continue;
					// Without help text the short description is printed; the subtitle names the
					// skill and the mastership level, e.g. a level 2 mastership prints the skill's
					// name followed by Schwelle 2.
					String help = mastership.getHelpText();
					blocks.add(getTextBlock(mastership.getName(), skill.getSkill().getName()+", Schwelle "+mastership.getLevel(),
							(help!=null) ? help : mastership.getShortDescription()));
				}
			}
		}
		if (featuresOnMastershipExt) {
			// A LinkedHashSet keeps each feature type once, in the order first met: a type found
			// on three items yields one block.
			Set<FeatureType> features = new LinkedHashSet<>();
			for (CarriedItem item : character.getItems()) {
				// Every item is asked for its features under every item type.
				for (ItemType type : ItemType.values()) {
					for (Feature feature : item.getFeatures(type))
						features.add(feature.getType());
				}
			}
			for (FeatureType feature : features)
				blocks.add(getTextBlock(feature.getName(), "Merkmal", feature.getHelpText()));
		}
		addInTwoColumns(writer, document, blocks);
	}

}
