package org.cymeren.shadowrun;

import de.rpgframework.character.RuleSpecificCharacterObject;
import de.rpgframework.genericrpg.modification.Modification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cymeren.shadowrun.items.CarriedItem;
import org.cymeren.shadowrun.items.ItemAttribute;
import org.cymeren.shadowrun.items.ItemType;
import org.cymeren.shadowrun.modifications.AttributeModification;
import org.cymeren.shadowrun.modifications.AttributeModification.ModificationType;
import org.cymeren.shadowrun.modifications.ModificationList;
import org.cymeren.shadowrun.modifications.ModificationValueType;
import org.cymeren.shadowrun.persist.MetaTypeConverter;
import org.cymeren.shadowrun.persist.TraditionConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Element;
import org.cymeren.simplepersist.ElementList;
import org.cymeren.simplepersist.Root;

/**
 * A Shadowrun character as stored: the bought attribute points, skills and everything chosen.
 * Values that depend on others (modified and derived attributes, skill pools, condition
 * monitors, essence) are computed when asked for. Modifications come from qualities, adept
 * powers and the templates of all items.
 */
@Root(name="shadowrunchar")
public class ShadowrunCharacter implements RuleSpecificCharacterObject {

	public enum Gender {
		MALE,
		FEMALE,
		;
		public String toString() {
			return ShadowrunCore.getI18nResources().getString("gender."+name().toLowerCase());
		}
	}

	@org.cymeren.simplepersist.Attribute
	private String name;
	@org.cymeren.simplepersist.Attribute(name="realname")
	private String realName;
	@org.cymeren.simplepersist.Attribute(required=true)
	@AttribConvert(MetaTypeConverter.class)
	private MetaType metatype;
	@org.cymeren.simplepersist.Attribute(name="magic")
	private MagicOrResonanceType magicOrResonance = MagicOrResonanceType.MUNDANE;
	@org.cymeren.simplepersist.Attribute
	@AttribConvert(TraditionConverter.class)
	private Tradition tradition;
	@org.cymeren.simplepersist.Attribute
	private Gender gender = Gender.MALE;
	/** Height in cm */
	@org.cymeren.simplepersist.Attribute
	private int size;
	/** Weight in kg */
	@org.cymeren.simplepersist.Attribute
	private int weight;
	@org.cymeren.simplepersist.Attribute
	private int karmaFree;
	@org.cymeren.simplepersist.Attribute
	private int karmaInvested;
	@org.cymeren.simplepersist.Attribute
	private int nuyen;

	@ElementList(entry="attr", type=AttributeValue.class)
	private List<AttributeValue> attributes = new ArrayList<>();
	@ElementList(entry="skillval", type=SkillValue.class)
	private List<SkillValue> skills = new ArrayList<>();
	@ElementList(entry="skillgrpval", type=SkillGroupValue.class)
	private List<SkillGroupValue> skillgroups = new ArrayList<>();
	@ElementList(entry="quality", type=QualityValue.class)
	private List<QualityValue> qualities = new ArrayList<>();
	@ElementList(entry="spell", type=SpellValue.class)
	private List<SpellValue> spells = new ArrayList<>();
	@ElementList(entry="ritual", type=RitualValue.class)
	private List<RitualValue> rituals = new ArrayList<>();
	@ElementList(entry="adeptpower", type=AdeptPowerValue.class)
	private List<AdeptPowerValue> adeptpowers = new ArrayList<>();
	@ElementList(entry="complexform", type=ComplexFormValue.class)
	private List<ComplexFormValue> complexforms = new ArrayList<>();
	@ElementList(entry="summonable", type=SummonableValue.class)
	private List<SummonableValue> summonables = new ArrayList<>();
	@ElementList(entry="item", type=CarriedItem.class)
	private List<CarriedItem> items = new ArrayList<>();
	@ElementList(entry="connection", type=Connection.class)
	private List<Connection> connections = new ArrayList<>();
	@ElementList(entry="sin", type=SIN.class)
	private List<SIN> sins = new ArrayList<>();
	@ElementList(entry="license", type=LicenseValue.class)
	private List<LicenseValue> licenses = new ArrayList<>();
	@ElementList(entry="lifestyle", type=LifestyleValue.class)
	private List<LifestyleValue> lifestyles = new ArrayList<>();
	@ElementList(entry="reward", type=RewardImpl.class)
	private List<RewardImpl> rewards = new ArrayList<>();
	/** The modifications karma was spent on */
	@Element
	private ModificationList history = new ModificationList();

	/** The portrait; the host keeps it as an attachment of its own */
	private transient byte[] image;

	//-------------------------------------------------------------------
	public String toString() {
		return name;
	}

	//-------------------------------------------------------------------
	public String getName() {
		return name;
	}

	//-------------------------------------------------------------------
	public String getRealName() {
		return realName;
	}

	//-------------------------------------------------------------------
	public MetaType getMetatype() {
		return metatype;
	}

	//-------------------------------------------------------------------
	public MagicOrResonanceType getMagicOrResonanceType() {
		return magicOrResonance;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the magic tradition, or null
	 */
	public Tradition getTradition() {
		return tradition;
	}

	//-------------------------------------------------------------------
	public Gender getGender() {
		return gender;
	}

	//-------------------------------------------------------------------
	public int getSize() {
		return size;
	}

	//-------------------------------------------------------------------
	public int getWeight() {
		return weight;
	}

	//-------------------------------------------------------------------
	public int getKarmaFree() {
		return karmaFree;
	}

	//-------------------------------------------------------------------
	public int getKarmaInvested() {
		return karmaInvested;
	}

	//-------------------------------------------------------------------
	public int getNuyen() {
		return nuyen;
	}

	//-------------------------------------------------------------------
	public byte[] getImage() {
		return image;
	}

	//-------------------------------------------------------------------
	public void setImage(byte[] image) {
		this.image = image;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the modifications of all qualities, adept powers (once per level) and items
	 */
	public List<Modification> getModifications() {
		List<Modification> ret = new ArrayList<>();
		for (QualityValue val : qualities)
			ret.addAll(val.getModifyable().getModifications());
		for (AdeptPowerValue val : adeptpowers)
			for (int i=0; i<val.getLevel(); i++)
				ret.addAll(val.getModifyable().getModifications());
		for (CarriedItem item : getItemsRecursive(true))
			ret.addAll(item.getItem().getModifications());
		return ret;
	}

	//-------------------------------------------------------------------
	private int getPoints(Attribute key) {
		for (AttributeValue val : attributes)
			if (val.getAttribute()==key)
				return val.getFixedPoints();
		switch (key) {
		case ESSENCE: return 6;
		case INITIATIVE_DICE_PHYSICAL: case INITIATIVE_DICE_MATRIX: return 1;
		case INITIATIVE_DICE_ASTRAL: return 2;
		default: return 0;
		}
	}

	//-------------------------------------------------------------------
	/**
	 * Applies the unconditional modifications of the current value of an attribute: relative
	 * ones are added, an absolute one replaces the value.
	 */
	private int applyModifications(Attribute key, int value) {
		int sum = value;
		for (Modification mod : getModifications()) {
			if (!(mod instanceof AttributeModification))
				continue;
			AttributeModification aMod = (AttributeModification)mod;
			if (aMod.getAttribute()!=key || aMod.getType()!=ModificationValueType.CURRENT || aMod.isConditional())
				continue;
			if (aMod.getModificationType()==ModificationType.ABSOLUTE)
				return aMod.getValue();
			sum += aMod.getValue();
		}
		return sum;
	}

	//-------------------------------------------------------------------
	private int val(Attribute key) {
		return getAttribute(key).getModifiedValue();
	}

	//-------------------------------------------------------------------
	private static int half(int value) {
		return (int)Math.ceil(value/2.0);
	}

	//-------------------------------------------------------------------
	private static int third(int value) {
		return (int)Math.ceil(value/3.0);
	}

	//-------------------------------------------------------------------
	/**
	 * Derived values: initiative (REA+INT, matrix REA+INT, astral INT*2), composure (CHA+WIL),
	 * judge intentions (CHA+INT), memory (LOG+WIL), lift/carry (BOD+STR), movement (AGI*2) and
	 * the astral limit (the higher of the mental limit (2*LOG+INT+WIL)/3 and the social limit
	 * (2*CHA+WIL+ESS)/3, rounded up). Essence is 6 minus the essence costs; magic and resonance
	 * lose a point per started point of essence lost.
	 *
	 * @return the value of the attribute, for every constant
	 */
	public AttributeValue getAttribute(Attribute key) {
		int points = getPoints(key);
		int value;
		switch (key) {
		case INITIATIVE_PHYSICAL:
		case INITIATIVE_MATRIX:
			points = getPoints(Attribute.REACTION)+getPoints(Attribute.INTUITION);
			value  = val(Attribute.REACTION)+val(Attribute.INTUITION);
			break;
		case INITIATIVE_ASTRAL:
			points = getPoints(Attribute.INTUITION)*2;
			value  = val(Attribute.INTUITION)*2;
			break;
		case COMPOSURE:        return derived(key, Attribute.CHARISMA, Attribute.WILLPOWER);
		case JUDGE_INTENTIONS: return derived(key, Attribute.CHARISMA, Attribute.INTUITION);
		case MEMORY:           return derived(key, Attribute.LOGIC, Attribute.WILLPOWER);
		case LIFT_CARRY:       return derived(key, Attribute.BODY, Attribute.STRENGTH);
		case MOVEMENT:         return derived(key, Attribute.AGILITY, Attribute.AGILITY);
		case LIMIT_ASTRAL:
			points = Math.max(
					third(2*getPoints(Attribute.LOGIC)+getPoints(Attribute.INTUITION)+getPoints(Attribute.WILLPOWER)),
					third(2*getPoints(Attribute.CHARISMA)+getPoints(Attribute.WILLPOWER)+getPoints(Attribute.ESSENCE)));
			value  = Math.max(
					third(2*val(Attribute.LOGIC)+val(Attribute.INTUITION)+val(Attribute.WILLPOWER)),
					third(2*val(Attribute.CHARISMA)+val(Attribute.WILLPOWER)+val(Attribute.ESSENCE)));
			break;
		case ESSENCE:
			value = (int)Math.floor(getUnusedEssence());
			break;
		case MAGIC:
		case RESONANCE:
			value = Math.max(0, points - (int)Math.ceil(getPoints(Attribute.ESSENCE) - getUnusedEssence() - 0.0001f));
			break;
		default:
			value = points;
		}
		return new AttributeValue(key, points, applyModifications(key, value));
	}

	//-------------------------------------------------------------------
	private AttributeValue derived(Attribute key, Attribute attr1, Attribute attr2) {
		return new AttributeValue(key, getPoints(attr1)+getPoints(attr2), applyModifications(key, val(attr1)+val(attr2)));
	}

	//-------------------------------------------------------------------
	/**
	 * @return the essence not spent on bodytech: 6 minus the essence costs, e.g. 6 - 1.3 = 4.7
	 */
	public float getUnusedEssence() {
		float cost = 0;
		for (CarriedItem item : getItems(true, ItemType.bodytechTypes()))
			cost += ShadowrunTools.getItemAttribute(this, item, ItemAttribute.ESSENCECOST).getModifiedValue();
		return getPoints(Attribute.ESSENCE) - cost/1000f;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the boxes of the physical condition monitor: 8 plus half the body, rounded up
	 */
	public int getPhysicalConditionMonitor() {
		return 8 + half(val(Attribute.BODY));
	}

	//-------------------------------------------------------------------
	/**
	 * @return the boxes of the stun condition monitor: 8 plus half the willpower, rounded up
	 */
	public int getStunConditionMonitor() {
		return 8 + half(val(Attribute.WILLPOWER));
	}

	//-------------------------------------------------------------------
	/**
	 * @return the boxes beyond the physical monitor before death: the body
	 */
	public int getOverflow() {
		return val(Attribute.BODY);
	}

	//-------------------------------------------------------------------
	/**
	 * @return the skills with points, and the skills of the groups with points that have no
	 *   points of their own (at the group's value), sorted by name
	 */
	public List<SkillValue> getSkillValues() {
		List<Modification> mods = getModifications();
		List<SkillValue> ret = new ArrayList<>(skills);
		for (SkillGroupValue grp : skillgroups) {
			grp.setModifications(mods);
			for (Skill skill : ShadowrunCore.getSkills(grp.getModifyable()))
				if (getSkillValue(skill)==null)
					ret.add(new SkillValue(skill, grp.getModifiedValue()));
		}
		for (SkillValue val : ret)
			val.setModifications(mods);
		Collections.sort(ret);
		return ret;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the value of the skill if the character has points in it, else null
	 */
	public SkillValue getSkillValue(Skill skill) {
		for (SkillValue val : skills)
			if (val.getModifyable()==skill)
				return val;
		return null;
	}

	//-------------------------------------------------------------------
	public List<SkillGroupValue> getSkillGroupValues() {
		return skillgroups;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the dice pool: the modified skill value plus the modified value of its attribute
	 */
	public int getSkillPool(SkillValue val) {
		return val.getModifiedValue() + val(val.getModifyable().getAttribute());
	}

	//-------------------------------------------------------------------
	public List<QualityValue> getQualities() {
		return qualities;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the spells not learned alchemistically
	 */
	public List<SpellValue> getSpells() {
		return getSpells(false);
	}

	//-------------------------------------------------------------------
	public List<SpellValue> getSpells(boolean alchemistic) {
		List<SpellValue> ret = new ArrayList<>();
		for (SpellValue val : spells)
			if (val.isAlchemistic()==alchemistic)
				ret.add(val);
		return ret;
	}

	//-------------------------------------------------------------------
	public List<RitualValue> getRituals() {
		return rituals;
	}

	//-------------------------------------------------------------------
	public List<AdeptPowerValue> getAdeptPowers() {
		return adeptpowers;
	}

	//-------------------------------------------------------------------
	public List<ComplexFormValue> getComplexForms() {
		return complexforms;
	}

	//-------------------------------------------------------------------
	public List<SummonableValue> getSummonables() {
		return summonables;
	}

	//-------------------------------------------------------------------
	public List<Connection> getConnections() {
		return connections;
	}

	//-------------------------------------------------------------------
	public List<SIN> getSINs() {
		return sins;
	}

	//-------------------------------------------------------------------
	public List<LicenseValue> getLicenses() {
		return licenses;
	}

	//-------------------------------------------------------------------
	public List<LifestyleValue> getLifestyle() {
		return lifestyles;
	}

	//-------------------------------------------------------------------
	public List<RewardImpl> getRewards() {
		return rewards;
	}

	//-------------------------------------------------------------------
	public List<Modification> getHistory() {
		return history;
	}

	//-------------------------------------------------------------------
	/**
	 * @param withAuto Include the items the rules added by themselves
	 * @param types Item types to return; none for all
	 * @return the items the character carries (not those built into other items)
	 */
	public List<CarriedItem> getItems(boolean withAuto, ItemType... types) {
		return filter(items, withAuto, types);
	}

	//-------------------------------------------------------------------
	/**
	 * @return like getItems, but also the accessories built into the items, at any depth
	 */
	public List<CarriedItem> getItemsRecursive(boolean withAuto, ItemType... types) {
		List<CarriedItem> all = new ArrayList<>();
		addRecursive(all, items);
		return filter(all, withAuto, types);
	}

	//-------------------------------------------------------------------
	private static void addRecursive(List<CarriedItem> all, List<CarriedItem> add) {
		for (CarriedItem item : add) {
			all.add(item);
			addRecursive(all, item.getAccessories());
		}
	}

	//-------------------------------------------------------------------
	private static List<CarriedItem> filter(List<CarriedItem> list, boolean withAuto, ItemType... types) {
		List<CarriedItem> ret = new ArrayList<>();
		for (CarriedItem item : list) {
			if (!withAuto && item.isAutoAdded())
				continue;
			if (types.length==0 || Arrays.asList(types).contains(item.getItem().getType()))
				ret.add(item);
		}
		return ret;
	}

}
