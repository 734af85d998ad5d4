/*
 * Tree table of every ruleset skill, with grouped skills nested under their group's row while they
 * are available, and columns for name, attribute, points, modifier and total value. Each skill has
 * one SkillTreeItem kept in itemBySkill, and each row holds the character's SkillValue or null;
 * the cell value factories read that value. setData attaches the character's values, and the event
 * handler keeps values and group membership in step with generation events. The tree is built from
 * the controller's ruleset before any character is known, so the value column and the cell
 * factories work only once setData has stored a model.
 */
package org.cymeren.ubiquity.jfx.skills;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javafx.beans.property.ReadOnlyStringWrapper;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeTableColumn;
import javafx.scene.control.TreeTableView;

import org.apache.log4j.Logger;
import org.cymeren.ubiquity.AttributeValue;
import org.cymeren.ubiquity.Skill;
import org.cymeren.ubiquity.SkillValue;
import org.cymeren.ubiquity.UbiquityCharacter;
import org.cymeren.ubiquity.charctrl.SkillController;
import org.cymeren.ubiquity.charctrl.TalentController;
import org.cymeren.ubiquity.chargen.event.GenerationEvent;
import org.cymeren.ubiquity.chargen.event.GenerationEventDispatcher;
import org.cymeren.ubiquity.chargen.event.GenerationEventListener;

//-------------------------------------------------------------------
//-------------------------------------------------------------------
public class SkillTreePane extends TreeTableView<Skill> implements GenerationEventListener {

	private static Logger logger = Logger.getLogger("ubiquity.jfx");

	private static PropertyResourceBundle uiResources = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/ubiquity/chargenui");

	private SkillController control;
	private TalentController talentCtrl;
	private UbiquityCharacter model;
	private TreeTableColumn<Skill, String> colName;
	private TreeTableColumn<Skill, String> colAtt;
	private TreeTableColumn<Skill, Number> colPoints;
	private TreeTableColumn<Skill, Number> colMod;
	private TreeTableColumn<Skill, Number> colValue;

	/**
	 * Filled once in initData for every ruleset skill, including grouped skills not currently in
	 * the tree, so their rows can be attached later.
	 */
	private Map<Skill, SkillTreeItem> itemBySkill;

	//-------------------------------------------------------------------
	public SkillTreePane(SkillController ctrl, TalentController talCtrl) {
		// The root is an empty item that is hidden, and its direct children form the top level.
		super(new SkillTreeItem());
		control = ctrl;
		talentCtrl = talCtrl;

		initComponents();
		initFactories();
		initLayout();
		// Runs after the columns exist and uses the controller passed in, so a controller is
		// needed at construction.
		initData();

		GenerationEventDispatcher.addListener(this);
	}

	//-------------------------------------------------------------------
	public SkillTreePane(SkillController ctrl, TalentController talCtrl, UbiquityCharacter model) {
		this(ctrl, talCtrl);
		// The constructor needs no model, so the character is attached afterwards.
		setData(model);
	}

	//-------------------------------------------------------------------
	/**
	 * Uses these controllers from now on.
	 */
	public void setController(SkillController ctrl, TalentController talCtrl) {
		control = ctrl;
		talentCtrl = talCtrl;
		// Re-runs the cell value factories so columns reflect the new controllers; the tree
		// structure built in initData stays as it was.
		refresh();
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		colName   = new TreeTableColumn<Skill, String>(uiResources.getString("label.skills"));
		colAtt    = new TreeTableColumn<Skill, String>(uiResources.getString("label.attribute.short"));
		colPoints = new TreeTableColumn<Skill, Number>(uiResources.getString("label.points"));
		colMod    = new TreeTableColumn<Skill, Number>(uiResources.getString("label.modifier.short"));
		colValue  = new TreeTableColumn<Skill, Number>(uiResources.getString("label.value"));

		getColumns().addAll(colName, colAtt, colPoints, colMod, colValue);
		// The root is hidden, so it must be expanded or none of the top-level rows would be
		// visible.
		getRoot().setExpanded(true);
		setShowRoot(false);

		colName.setMinWidth(270);
		itemBySkill = new HashMap<>();
	}

	//-------------------------------------------------------------------
	private void initFactories() {
		colName.setCellValueFactory( (p) -> {
			// The hidden root carries no skill, so its name cell stays blank.
			if (p.getValue()==getRoot())
				return null;
			Skill skill = p.getValue().getValue();
			// A grouped skill sits under its group's row, so the group part of its name is
			// omitted.
			if (skill.isPartOfGroup())
				return new ReadOnlyStringWrapper(skill.getNameWithoutGroup());
			return new ReadOnlyStringWrapper(skill.getName());
		});
		colAtt.setCellValueFactory( (p) -> {
			if (p.getValue()==getRoot())
				return null;
			Skill skill = p.getValue().getValue();
			return new ReadOnlyStringWrapper(skill.getAttribute().getShortName());
		});
		colPoints.setCellValueFactory( (p) -> {
			Skill skill = p.getValue().getValue();
			// Skills not available give null, leaving the cell empty rather than showing 0.
			if (!control.getAvailableSkills().contains(skill))
				return null;
			SkillValue sVal = ((SkillTreeItem)p.getValue()).getSkillValue();
			// An available skill with no value on the character shows 0 points.
			if (sVal==null) {
				return new SimpleIntegerProperty(0);
			} else {
				return new SimpleIntegerProperty(sVal.getPoints());
			}
		});
		colMod.setCellValueFactory( (p) -> {
			Skill skill = p.getValue().getValue();
			if (!control.getAvailableSkills().contains(skill))
				return null;
			SkillValue sVal = ((SkillTreeItem)p.getValue()).getSkillValue();
			if (sVal==null) {
				return new SimpleIntegerProperty(0);
			} else {
				return new SimpleIntegerProperty(sVal.getModifier());
			}
		});
		colValue.setCellValueFactory( (p) -> {
			Skill skill = p.getValue().getValue();
			if (!control.getAvailableSkills().contains(skill))
				return null;
			SkillValue sVal = ((SkillTreeItem)p.getValue()).getSkillValue();
			// The total is modified value plus attribute value: modified value 3 and attribute 2
			// gives 5, and a skill without a value shows the attribute alone.
			int finVal = (sVal==null)?0:sVal.getModifiedValue();
			AttributeValue aVal = model.getAttribute(skill.getAttribute());
			int attVal = aVal.getValue();
			return new SimpleIntegerProperty(finVal+attVal);
		});
		// The model is read when a cell is created, so setData must run before the table builds
		// its cells.
		colName.setCellFactory( param -> new SkillNameCell(talentCtrl, model.getRuleset()));
		colPoints.setCellFactory( param -> new PointsFieldCell(control, talentCtrl, model.getRuleset(), this));
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		setColumnResizePolicy(UNCONSTRAINED_RESIZE_POLICY);
	}

	//-------------------------------------------------------------------
	private void initData() {
		TreeItem<Skill> root = getRoot();
		// A group skill must come before its members in the ruleset order, because members look up
		// their parent row in this same pass.
		for (Skill skill : control.getRuleset().getSkills()) {
			SkillTreeItem item = new SkillTreeItem(skill);
			itemBySkill.put(skill, item);
			// Grouped skills that are not available are mapped but left detached;
			// SKILL_AVAILABLE_CHANGED can attach them later.
			if (skill.isPartOfGroup() && control.getAvailableSkills().contains(skill)) {
				SkillTreeItem parent = itemBySkill.get(skill.getParentSkill());
				parent.getChildren().add(item);
			} else if (!skill.isPartOfGroup()) {
				root.getChildren().add(item);
			}
		}
	}

	//--------------------------------------------------------------------
	UbiquityCharacter getModel() {
		return model;
	}

	//-------------------------------------------------------------------
	public void setData(UbiquityCharacter model) {
		this.model = model;
		// Each of the character's values is attached to the row of the skill it modifies.
		for (SkillValue sVal : model.getSkills()) {
			SkillTreeItem item = itemBySkill.get(sVal.getModifyable());
			item.setSkillValue(sVal);
		}
	}

	//-------------------------------------------------------------------
	public void replaceSkillValue(Skill skill, SkillValue val) {
		logger.debug("replaceSkillValue "+val);
		// Sets the row's value directly, without going through a generation event.
		SkillTreeItem item = itemBySkill.get(skill);
		item.setSkillValue(val);
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.ubiquity.chargen.event.GenerationEventListener#handleGenerationEvent(org.cymeren.ubiquity.chargen.event.GenerationEvent)
	 */
	@Override
	public void handleGenerationEvent(GenerationEvent event) {
		switch (event.getType()) {
		case SKILL_CHANGED:
			logger.debug("RCV "+event);
			Skill skill = (Skill)event.getKey();
			SkillTreeItem item = itemBySkill.get(skill);
			SkillValue sVal = model.getSkill(skill);
			logger.debug("Changed Item = "+item+" to "+sVal.getPoints());
			// Zero points is treated like having no value, so the row reads as unbought.
			if (sVal.getPoints()==0) {
				item.setSkillValue(null);
			} else {
				item.setSkillValue(sVal);
			}
			break;
		case SKILL_ADDED:
			logger.debug("RCV "+event);
			skill = (Skill)event.getKey();
			// For SKILL_ADDED the event value carries the new SkillValue, so the model is not
			// queried.
			sVal = (SkillValue) event.getValue();
			item = itemBySkill.get(skill);
			logger.debug("Enabled Item = "+item);
			item.setSkillValue(sVal);
			break;
		case SKILL_REMOVED:
			logger.debug("RCV "+event);
			skill = (Skill)event.getKey();
			item = itemBySkill.get(skill);
			logger.debug("Disabled Item = "+item);
			item.setSkillValue(null);
			break;
		case SKILL_AVAILABLE_CHANGED:
			logger.debug("RCV "+event);
			// The key is an array of skill lists: index 1 holds newly available skills and index 2
			// removed ones; index 0 is not read here.
			List<Skill>[] changes = (List<Skill>[]) event.getKey();
			List<Skill> added   = changes[1];
			List<Skill> removed = changes[2];
			// Removals run before additions, so a skill listed in both ends up attached to its
			// group.
			for (Skill removedSkill : removed) {
				item = itemBySkill.get(removedSkill);
				// Only grouped skills are moved; top-level rows stay in the tree whatever their
				// availability.
				if (removedSkill.isPartOfGroup()) {
					Skill group = removedSkill.getParentSkill();
					SkillTreeItem parentItem = itemBySkill.get(group);
					parentItem.getChildren().remove(item);
					logger.debug("Removed item for "+removedSkill+" from "+group);
				}
			}
			for (Skill addedSkill : added) {
				item = itemBySkill.get(addedSkill);
				if (addedSkill.isPartOfGroup()) {
					Skill group = addedSkill.getParentSkill();
					SkillTreeItem parentItem = itemBySkill.get(group);
					parentItem.getChildren().add(item);
					logger.debug("Added item for "+addedSkill+" from "+group);
				}
			}
			break;
		}
	}

}
