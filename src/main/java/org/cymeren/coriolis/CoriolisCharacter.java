/*
 * Models a Coriolis player character on top of the Year Zero Engine character. It adds background
 * choices (origin, upbringing, human type, home system, subconcept, icon, group concept and group
 * talent), carried items and birr, persisted under the root element "coriolischar". Items live in
 * one list: the item getters return sorted copies, and the lookups scan the list in order.
 * getTalents merges the base talents with the talents granted by the icon.
 */
package org.cymeren.coriolis;

import de.rpgframework.genericrpg.modification.Modification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.cymeren.coriolis.persist.GroupConceptConverter;
import org.cymeren.coriolis.persist.HomeSystemConverter;
import org.cymeren.coriolis.persist.HumanTypeConverter;
import org.cymeren.coriolis.persist.IconConverter;
import org.cymeren.coriolis.persist.SubConceptConverter;
import org.cymeren.coriolis.persist.UpbringingConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.simplepersist.Element;
import org.cymeren.simplepersist.Root;
import org.cymeren.yearzeroengine.AttributeValue;
import org.cymeren.yearzeroengine.Talent;
import org.cymeren.yearzeroengine.TalentValue;
import org.cymeren.yearzeroengine.YearZeroEngineCharacter;
import org.cymeren.yearzeroengine.modifications.TalentModification;
import org.cymeren.yearzeroengine.persist.TalentConverter;

@Root(name="coriolischar")
public class CoriolisCharacter extends YearZeroEngineCharacter {

	@Attribute(name="grpcncpt")
	@AttribConvert(GroupConceptConverter.class)
	private GroupConcept groupConcept;
	@Attribute(name="grptal")
	@AttribConvert(TalentConverter.class)
	private Talent groupTalent;
	
	@Attribute
	private Origin origin;
	@Attribute(name="upbring")
	@AttribConvert(UpbringingConverter.class)
	private Upbringing upbringing;
	@Attribute(name="human")
	@AttribConvert(HumanTypeConverter.class)
	private HumanType humanType;
	@Attribute(name="homesystem")
	@AttribConvert(HomeSystemConverter.class)
	private HomeSystem homeSystem;
	@Attribute(name="subconcept")
	@AttribConvert(SubConceptConverter.class)
	private SubConcept subconcept;
	@Attribute(name="icon")
	@AttribConvert(IconConverter.class)
	private Icon icon;

	/**
	 * Created empty in the constructor; the item methods below use it without a null check.
	 */
	@Element(name="carries")
	protected CoriolisCarriedItemList carries;
	/** Money - birr */
	@Attribute(name="birr")
	protected int birr;

	//-------------------------------------------------------------------
	public CoriolisCharacter() {
		super();
		carries = new CoriolisCarriedItemList();

		// Registers the derived HIT_POINTS and MIND_POINTS as secondary values starting at 0.
		attributes.addSecondary(new AttributeValue(AttributeCoriolis.HIT_POINTS,0));
		attributes.addSecondary(new AttributeValue(AttributeCoriolis.MIND_POINTS  ,0));
	}

	//-------------------------------------------------------------------
	public void initAttributes(org.cymeren.yearzeroengine.Attribute[] values) {
		for (org.cymeren.yearzeroengine.Attribute attr : values) {
			// Every entry must be an AttributeCoriolis, or the cast throws ClassCastException, and
			// a null entry throws NullPointerException. HIT_POINTS and MIND_POINTS go to the
			// secondary set and all others to the main set, each at value 0.
			switch ((AttributeCoriolis)attr) {
			case HIT_POINTS:
			case MIND_POINTS  :
				attributes.addSecondary(new AttributeValue(attr,0));
				break;
			default:
				attributes.add(new AttributeValue(attr,0));
			}
		}

	}

	//-------------------------------------------------------------------
	/**
	 * @return the upbringing
	 */
	public Upbringing getUpbringing() {
		return upbringing;
	}

	//-------------------------------------------------------------------
	/**
	 * @param upbringing the upbringing to set
	 */
	public void setUpbringing(Upbringing upbringing) {
		this.upbringing = upbringing;
	}

	//-------------------------------------------------------------------
	public SubConcept getSubconcept() {
		return subconcept;
	}

	//-------------------------------------------------------------------
	public void setSubconcept(SubConcept subconcept) {
		this.subconcept = subconcept;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the icon
	 */
	public Icon getIcon() {
		return icon;
	}

	//-------------------------------------------------------------------
	/**
	 * @param icon the icon to set
	 */
	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	//-------------------------------------------------------------------
	public HumanType getHumanType() {
		return humanType;
	}

	//-------------------------------------------------------------------
	public void setHumanType(HumanType humanType) {
		this.humanType = humanType;
	}
	
	//--------------------------------------------------------------------
	/**
	 * @return the origin
	 */
	public Origin getOrigin() {
		return origin;
	}

	//--------------------------------------------------------------------
	/**
	 * @param origin the origin to set
	 */
	public void setOrigin(Origin origin) {
		this.origin = origin;
	}

	//--------------------------------------------------------------------
	/**
	 * @return the homeSystem
	 */
	public HomeSystem getHomeSystem() {
		return homeSystem;
	}

	//--------------------------------------------------------------------
	/**
	 * @param homeSystem the homeSystem to set
	 */
	public void setHomeSystem(HomeSystem homeSystem) {
		this.homeSystem = homeSystem;
	}

	//-------------------------------------------------------------------
	public GroupConcept getGroupConcept() {
		return groupConcept;
	}

	//--------------------------------------------------------------------
	/**
	 * @param groupConcept the groupConcept to set
	 */
	public void setGroupConcept(GroupConcept groupConcept) {
		this.groupConcept = groupConcept;
	}

	//--------------------------------------------------------------------
	/**
	 * @return the groupTalent
	 */
	public Talent getGroupTalent() {
		return groupTalent;
	}

	//--------------------------------------------------------------------
	/**
	 * @param groupTalent the groupTalent to set
	 */
	public void setGroupTalent(Talent groupTalent) {
		this.groupTalent = groupTalent;
	}

	//-------------------------------------------------------------------
	public void clearItems() {
		carries.clear();
	}

	//-------------------------------------------------------------------
	public CoriolisCarriedItem getItem(UUID uuid) {
		// A linear scan that returns null when nothing matches. A null uuid throws
		// NullPointerException, and items whose id is null never match.
		for (CoriolisCarriedItem data : carries) {
			if (uuid.equals(data.getUniqueId()))
				return data;
		}
		return null;
	}

	//-------------------------------------------------------------------
	public void addItem(CoriolisCarriedItem data) {
		// The contains check keeps an item that is already present from being added a second time.
		if (!carries.contains(data)) {
			carries.add(data);
		}
	}

	//-------------------------------------------------------------------
	public void removeItem(CoriolisCarriedItem itemToRemove) {
		carries.remove(itemToRemove);
	}

	//-------------------------------------------------------------------
	public List<CoriolisCarriedItem> getItems() {
		// Returns a sorted copy in the items' natural order, so a caller can change it without
		// affecting carries.
		List<CoriolisCarriedItem> items = new ArrayList<>();
		items.addAll(carries);
		Collections.sort(items);
		return items;
	}

	//-------------------------------------------------------------------
	public List<CoriolisCarriedItem> getItems(ItemType itemType) {
		List<CoriolisCarriedItem> items = new ArrayList<>();
		// Filters by template type, compared by identity; the result is sorted like getItems().
		items.addAll(carries.stream().filter(t -> t.getItem().getType()==itemType).collect(Collectors.toList()));

		Collections.sort(items);
		return items;
	}

	//-------------------------------------------------------------------
	public boolean hasItem(CoriolisItemTemplate key) {
		for (CoriolisCarriedItem item : carries) {
			// Compares templates by identity, so a separate but equal template object does not
			// count.
			if (item.getItem()==key)
				return true;
		}
		return false;
	}

	//-------------------------------------------------------------------
	public int getBirr() {
		return birr;
	}

	//-------------------------------------------------------------------
	public void setBirr(int birr) {
		this.birr = birr;
	}

	//-------------------------------------------------------------------
	/**
	 * Returns the talents, including those granted by the icon
	 */
	@Override
	public List<TalentValue> getTalents() {
		// The icon's talents are added to the list returned by super and then the whole list is
		// sorted.
		List<TalentValue> ret = super.getTalents();
		
		// Add icons talent
		if (icon!=null) {
			for (Modification tmp : icon.getModifications()) {
				// Every icon modification must be a TalentModification, or the cast throws
				// ClassCastException; each one adds its talent at value 0.
				ret.add(new TalentValue( ((TalentModification)tmp).getTalent(), 0));
			}
		}
		
		Collections.sort(ret);
		return ret;
	}

}
