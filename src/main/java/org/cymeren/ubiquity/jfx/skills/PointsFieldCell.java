/*
 * Renders the points column of a skill tree table. For skills the SkillController lists as
 * available, it shows a SkillField whose buttons raise or lower the row's skill through the
 * controller. For other skills, it shows a checkbox that selects or deselects the "skillmaster"
 * talent tied to that skill. The skill is read from the row and its tree item, which must be a
 * SkillTreeItem, rather than from the cell value. The syncing flag stops the checkbox listener
 * from acting on state that updateItem sets itself.
 */
package org.cymeren.ubiquity.jfx.skills;

import javafx.scene.control.CheckBox;
import javafx.scene.control.TreeTableCell;

import org.apache.log4j.Logger;
import org.cymeren.ubiquity.Skill;
import org.cymeren.ubiquity.SkillValue;
import org.cymeren.ubiquity.Talent;
import org.cymeren.ubiquity.TalentValue;
import org.cymeren.ubiquity.UbiquityRuleset;
import org.cymeren.ubiquity.charctrl.SkillController;
import org.cymeren.ubiquity.charctrl.TalentController;

class PointsFieldCell extends TreeTableCell<Skill, Number> {
	
	private static Logger logger = Logger.getLogger("ubiquity.jfx");

	/**
	 * This is looked up once per cell, and talents are matched against it with ==, so the ruleset
	 * must return the same instance that the character's talent values hold.
	 */
	private Talent SKILLMASTER;
	
	private SkillField spinner;
	private SkillController control;
	private TalentController talentCtrl;
	private CheckBox cbSkillMaster;
	private SkillTreePane parent;
	private boolean syncing;

	//-------------------------------------------------------------------
	public PointsFieldCell(final SkillController ctrl, final TalentController talent, final UbiquityRuleset ruleset, SkillTreePane parent) {
		control = ctrl;
		talentCtrl = talent;
		this.parent = parent;
		spinner = new SkillField();
		setGraphic(spinner);
		
		SKILLMASTER = ruleset.getTalent("skillmaster");
		cbSkillMaster = new CheckBox(SKILLMASTER.getName());
		
		spinner.inc.setOnAction(event -> {
			// After the controller changes the points, refresh re-reads the enabled state of both
			// buttons and the displayed points for the row.
			ctrl.increase(getTreeTableRow().getItem());
			refresh(getTreeTableRow().getItem());
			});
		spinner.dec.setOnAction(event -> {
			ctrl.decrease(getTreeTableRow().getItem());
			refresh(getTreeTableRow().getItem());
		});
		
		/*
		 * Watch the skillmaster checkbox
		 */
		cbSkillMaster.selectedProperty().addListener( (ov,o,n) -> {
			if (syncing)
				return;
			if (!n) {
				// Unselect
				logger.debug("Search SKILLMASTER for "+getTreeTableRow().getItem());
				// Only the first skillmaster talent bound to this row's skill is deselected; if
				// none is found, unticking does nothing further.
				for (TalentValue tVal : parent.getModel().getTalents()) {
					if (tVal.getTalent()!=SKILLMASTER)
						continue;
					if (tVal.getSkillOption()!=getTreeTableRow().getItem()) {
						continue;
					}
					logger.debug("Found "+tVal);
					talentCtrl.deselect(tVal);
					return;
				}
			} else {
				// Select
				talentCtrl.select(SKILLMASTER, getTreeTableRow().getItem());
			}
		});
	}
	
	//-------------------------------------------------------------------
	private void refresh(Skill skill) {
		spinner.dec.setDisable(!control.canBeDecreased(skill));
		spinner.inc.setDisable(!control.canBeIncreased(skill));
		SkillTreeItem myItem = (SkillTreeItem)getTreeTableRow().getTreeItem();
		SkillValue sVal = myItem.getSkillValue();
		// A skill with no value yet is shown as 0 points.
		if (sVal!=null)
			spinner.setText(String.valueOf(sVal.getPoints()));
		else
			spinner.setText(String.valueOf(0));
		
	}

	//-------------------------------------------------------------------
	/**
	 * @see javafx.scene.control.TableCell#updateItem(java.lang.Object, boolean)
	 */
	@Override
	public void updateItem(Number item, boolean empty) {
		super.updateItem(item, empty);
		
		Skill skill = getTreeTableRow().getItem();
		if (!empty && skill!=null) {
			SkillTreeItem myItem = (SkillTreeItem)getTreeTableRow().getTreeItem();
			SkillValue sVal = myItem.getSkillValue();
			
			// Skills the controller does not offer get no spinner; they get the skillmaster
			// checkbox, ticked when a matching talent already exists.
			if (!control.getAvailableSkills().contains(skill)) {
				setText(null);
				boolean hasMaster = false;
				for (TalentValue tVal : parent.getModel().getTalents()) {
					if (tVal.getTalent()==SKILLMASTER && tVal.getSkillOption()==skill) {
						hasMaster = true;
						break;
					}
				}
				// Setting syncing around setSelected keeps the listener from calling select or
				// deselect on the talent controller for this programmatic change.
				syncing = true;
				cbSkillMaster.setSelected(hasMaster);
				syncing = false;
				
				// When talentCtrl.canBeSelected is false, the cell shows no graphic at all.
				if (talentCtrl.canBeSelected(SKILLMASTER)) {
					setGraphic(cbSkillMaster);
				} else {
					setGraphic(null);
				}
				
				return;
			}

			
			spinner.dec.setDisable(!control.canBeDecreased(skill));
			spinner.inc.setDisable(!control.canBeIncreased(skill));
			setGraphic(spinner);
			if (sVal!=null)
				spinner.setText(String.valueOf(sVal.getPoints()));
			else
				spinner.setText(String.valueOf(0));
			
		} else {
			// Empty rows clear both text and graphic, because cells are reused and would otherwise
			// keep showing another skill's spinner or checkbox.
			setText(null);
			setGraphic(null);
		}
	}
}
