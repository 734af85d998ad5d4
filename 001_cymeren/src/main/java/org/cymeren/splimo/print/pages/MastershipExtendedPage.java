package org.cymeren.splimo.print.pages;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.util.LinkedHashSet;
import java.util.Set;

import org.cymeren.rpgframework.splittermond.print.pages.MastershipsCardsPage;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.items.CarriedItem;
import org.cymeren.splimo.items.Feature;
import org.cymeren.splimo.items.FeatureType;
import org.cymeren.splimo.items.ItemType;
import org.cymeren.splimo.print.CharacterPrintUtil;
import org.cymeren.splimo.print.elements.BasicElement;

/**
 * A card for every mastership of the character, optionally followed by the explanations of the
 * features of its weapons, armor and shields; written straight into the document.
 */
public class MastershipExtendedPage extends BasicPage {

	private Document document;
	private Boolean featuresOnMastershipExt;

	//-------------------------------------------------------------------
	public MastershipExtendedPage(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, PdfWriter writer, Document document, Boolean featuresOnMastershipExt) {
		super(colorScheme, character);
		this.document = document;
		this.featuresOnMastershipExt = featuresOnMastershipExt;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.splimo.print.pages.BasicPage#getPage()
	 */
	@Override
	public Element getPage() {
		return new MastershipsCardsPage(colorScheme, character).getPage();
	}

	//-------------------------------------------------------------------
	public void createMastershipExtendedPage() throws DocumentException {
		document.add(getPage());
		if (featuresOnMastershipExt)
			document.add(getFeaturesTable());
	}

	//-------------------------------------------------------------------
	private PdfPTable getFeaturesTable() {
		Set<FeatureType> features = new LinkedHashSet<>();
		for (CarriedItem item : character.getItems()) {
			for (ItemType type : ItemType.values()) {
				for (Feature feature : item.getFeatures(type))
					features.add(feature.getType());
			}
		}
		PdfPTable table = getTable(25, 75);
		table.setSpacingBefore(10);
		table.addCell(BasicElement.getWhiteOnDarkCellSmall("Merkmal"));
		table.addCell(BasicElement.getWhiteOnDarkCellSmall("Wirkung"));
		int x = 0;
		for (FeatureType type : features) {
			String help = type.getHelpText();
			table.addCell(BasicElement.getPdfPCell(type.getName(), CharacterPrintUtil.smallFontBold, x%2==0, 12));
			table.addCell(BasicElement.getPdfPCell((help!=null) ? help : " ", CharacterPrintUtil.smallFont, x%2==0, 12));
			x++;
		}
		return table;
	}

}
