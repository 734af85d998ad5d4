package org.cymeren.yearzeroengine;

import de.rpgframework.character.RuleSpecificCharacterObject;
import de.rpgframework.genericrpg.modification.Modification;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.cymeren.coriolis.CoriolisCharacterRelation;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Element;
import org.cymeren.simplepersist.ElementList;
import org.cymeren.yearzeroengine.modifications.ModificationList;
import org.cymeren.yearzeroengine.persist.CharacterClassConverter;

/**
 * The parts of a character every Year Zero Engine game shares: name and looks, attributes,
 * skills, talents, relations, experience with its history and rewards. The ruleset and the
 * portrait (kept as a separate attachment) are not stored.
 */
public abstract class YearZeroEngineCharacter implements RuleSpecificCharacterObject {

	@org.cymeren.simplepersist.Attribute
	protected String name;
	@org.cymeren.simplepersist.Attribute(name="class")
	@AttribConvert(CharacterClassConverter.class)
	protected CharacterClass characterClass;
	@org.cymeren.simplepersist.Attribute
	protected String problem;
	@org.cymeren.simplepersist.Attribute
	protected String face;
	@org.cymeren.simplepersist.Attribute
	protected String clothing;
	@org.cymeren.simplepersist.Attribute(name="expfree")
	protected int expFree;
	@org.cymeren.simplepersist.Attribute(name="expinv")
	protected int expInvested;

	@Element
	protected Attributes attributes = new Attributes();
	@ElementList(entry="skillval", type=SkillValue.class)
	protected List<SkillValue> skills = new ArrayList<>();
	@ElementList(entry="talentval", type=TalentValue.class)
	protected List<TalentValue> talents = new ArrayList<>();
	@ElementList(entry="relation", type=CoriolisCharacterRelation.class)
	protected List<CharacterRelation> relations = new ArrayList<>();
	@Element
	protected ModificationList history = new ModificationList();
	@ElementList(entry="reward", type=RewardImpl.class)
	protected List<RewardImpl> rewards = new ArrayList<>();

	protected transient byte[] image;
	protected transient YearZeroEngineRuleset ruleset;

	//-------------------------------------------------------------------
	public YearZeroEngineCharacter() {
	}

	//-------------------------------------------------------------------
	public String toString() {
		return name;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the value of the attribute; one starting at 0 is added if the character has none
	 */
	public AttributeValue getAttribute(Attribute key) {
		AttributeValue value = attributes.get(key);
		if (value==null) {
			value = new AttributeValue(key, 0);
			attributes.add(value);
		}
		return value;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the value of the skill; one starting at 0 is added if the character has none
	 */
	public SkillValue getSkillValue(Skill skill) {
		for (SkillValue value : skills)
			if (value.getSkill()==skill)
				return value;
		SkillValue value = new SkillValue(skill, 0);
		skills.add(value);
		return value;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the values of all skills of the ruleset, in the ruleset's order
	 */
	public List<SkillValue> getSkills() {
		if (ruleset==null)
			return new ArrayList<>(skills);
		List<SkillValue> ret = new ArrayList<>();
		for (Skill skill : ruleset.getSkills())
			ret.add(getSkillValue(skill));
		return ret;
	}

	//-------------------------------------------------------------------
	/**
	 * @return a new list of the talents
	 */
	public List<TalentValue> getTalents() {
		return new ArrayList<>(talents);
	}

	//-------------------------------------------------------------------
	/**
	 * @return the value of the talent, or null if the character lacks it
	 */
	public TalentValue getTalentValue(Talent talent) {
		for (TalentValue value : talents)
			if (value.getTalent()==talent)
				return value;
		return null;
	}

	//-------------------------------------------------------------------
	public void addTalent(TalentValue value) {
		talents.add(value);
	}

	//-------------------------------------------------------------------
	public void removeTalent(TalentValue value) {
		talents.remove(value);
	}

	//-------------------------------------------------------------------
	/**
	 * @return the live list of relations
	 */
	public List<CharacterRelation> getRelations() {
		return relations;
	}

	//-------------------------------------------------------------------
	/**
	 * @return a new list of the modifications experience was spent on, oldest first
	 */
	public List<Modification> getHistory() {
		return new ArrayList<>(history);
	}

	//-------------------------------------------------------------------
	public void addToHistory(Modification mod) {
		// Undated entries are dated now, so the history orders them after earlier rewards
		if (mod.getDate()==null)
			mod.setDate(new Date());
		history.add(mod);
	}

	//-------------------------------------------------------------------
	/**
	 * Removes this very entry (not just an equal one) from the history.
	 */
	public void removeFromHistory(Modification mod) {
		for (int i=history.size()-1; i>=0; i--) {
			if (history.get(i)==mod) {
				history.remove(i);
				return;
			}
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @return a new list of the rewards
	 */
	public List<RewardImpl> getRewards() {
		return new ArrayList<>(rewards);
	}

	//-------------------------------------------------------------------
	public void addReward(RewardImpl reward) {
		rewards.add(reward);
	}

	//-------------------------------------------------------------------
	public YearZeroEngineRuleset getRuleset() {
		return ruleset;
	}

	//-------------------------------------------------------------------
	public void setRuleset(YearZeroEngineRuleset ruleset) {
		this.ruleset = ruleset;
	}

	//-------------------------------------------------------------------
	public String getName() {
		return name;
	}

	//-------------------------------------------------------------------
	public void setName(String name) {
		this.name = name;
	}

	//-------------------------------------------------------------------
	public CharacterClass getCharacterClass() {
		return characterClass;
	}

	//-------------------------------------------------------------------
	public void setCharacterClass(CharacterClass characterClass) {
		this.characterClass = characterClass;
	}

	//-------------------------------------------------------------------
	public String getProblem() {
		return problem;
	}

	//-------------------------------------------------------------------
	public void setProblem(String problem) {
		this.problem = problem;
	}

	//-------------------------------------------------------------------
	public String getFace() {
		return face;
	}

	//-------------------------------------------------------------------
	public void setFace(String face) {
		this.face = face;
	}

	//-------------------------------------------------------------------
	public String getClothing() {
		return clothing;
	}

	//-------------------------------------------------------------------
	public void setClothing(String clothing) {
		this.clothing = clothing;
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
	public int getExpFree() {
		return expFree;
	}

	//-------------------------------------------------------------------
	public void setExpFree(int expFree) {
		this.expFree = expFree;
	}

	//-------------------------------------------------------------------
	public int getExpInvested() {
		return expInvested;
	}

	//-------------------------------------------------------------------
	public void setExpInvested(int expInvested) {
		this.expInvested = expInvested;
	}

}
