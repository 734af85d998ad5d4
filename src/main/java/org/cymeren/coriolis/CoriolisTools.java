/*
 * Static helpers for a Coriolis character's rewards and modification history. reward credits
 * experience and birr from a reward and records currency changes in the history.
 * convertToHistoryElementList merges the rewards with cloned history modifications, sorts them by
 * date and groups them into history elements. Each element is opened by a reward and collects the
 * modifications spent after it. toString builds display text for the known modification kinds, and
 * removeFromHistory deletes the latest history entry equal to a given one. Texts come from the
 * Coriolis resource bundle, which is fetched once when the class loads.
 */
package org.cymeren.coriolis;

import de.rpgframework.RPGFrameworkLoader;
import de.rpgframework.core.RoleplayingSystem;
import de.rpgframework.genericrpg.Datable;
import de.rpgframework.genericrpg.modification.Modification;
import de.rpgframework.genericrpg.modification.ValueModification;
import de.rpgframework.products.Adventure;
import de.rpgframework.products.ProductService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

import org.apache.log4j.Logger;
import org.cymeren.yearzeroengine.BasePluginData;
import org.cymeren.yearzeroengine.HistoryElementImpl;
import org.cymeren.yearzeroengine.RewardImpl;
import org.cymeren.yearzeroengine.modifications.CurrencyModification;
import org.cymeren.yearzeroengine.modifications.ItemModification;
import org.cymeren.yearzeroengine.modifications.SkillModification;
import org.cymeren.yearzeroengine.modifications.TalentModification;

public class CoriolisTools {

	private static final PropertyResourceBundle RES = CoriolisCore.getI18nResources();

	private static final Logger logger = Logger.getLogger("coriolis");

	//-------------------------------------------------------------------
	public static String toString(Modification mod) {
		// Any exception while building the text, such as a null item or talent type, is caught,
		// and the class name followed by =null is returned.
		try {
			if (mod instanceof TalentModification) {
				TalentModification tMod = (TalentModification)mod;
				if (tMod.getTalent()!=null)
					return tMod.getTalent().getName();
				// Undecided
				try {
					// A talent modification with no chosen talent shows the text for its choice
					// type; if the key is missing, the key itself is returned.
					return RES.getString("talentmodchoice."+tMod.getType().name().toLowerCase());
				} catch (MissingResourceException e2) {
					Logger.getLogger("coriolis").warn("Missing key '"+e2.getKey()+"' in "+RES.getBaseBundleName());
					return "talentmodchoice."+tMod.getType().name().toLowerCase();
				}
			} else if (mod instanceof ItemModification) {
				ItemModification iMod = (ItemModification)mod;
				// The custom key is read from the source's own bundle only when both the key and
				// the source are set. The source must be a BasePluginData; otherwise the cast
				// fails and the outer catch answers.
				if (iMod.getI18nKey()!=null && iMod.getSource()!=null)
					return ((BasePluginData)iMod.getSource()).getResourceBundle().getString(iMod.getI18nKey());
				else
					return iMod.getItem().getName();
			} else if (mod instanceof SkillModification) {
				SkillModification iMod = (SkillModification)mod;
				// For example, a skill modification with value 3 prints the skill name followed by
				// 3.
				return iMod.getModifiedItem().getName()+" "+iMod.getValue();
			} else if (mod instanceof CurrencyModification) {
				CurrencyModification iMod = (CurrencyModification)mod;
				return iMod.getValue()+" "+RES.getString("label.birr");
			} else {
				CoriolisCore.getLogger().warn("TODO: toString("+mod.getClass()+" = "+mod+" )");
				return mod.getClass().getSimpleName();
			}
		} catch (Exception e) {
			return mod.getClass().getSimpleName()+"=null";
		}
	}

	//-------------------------------------------------------------------
	private static void sort(List<Datable> rewardsAndMods) {
		// Orders by date ascending, and a missing date counts as time 0, so undated items come
		// first. On equal times a reward precedes a modification, so purchases stamped with the
		// reward's date follow that reward.
		Collections.sort(rewardsAndMods, new Comparator<Datable>() {
			public int compare(Datable o1, Datable o2) {
				Long time1 = 0L;
				Long time2 = 0L;
				if (o1.getDate()!=null) time1=o1.getDate().getTime();
				if (o2.getDate()!=null) time2=o2.getDate().getTime();

				int cmp = time1.compareTo(time2);
				if (cmp==0) {
					// Both have same date
					// Make sure a reward comes before a modification
					if (o1 instanceof RewardImpl && o2 instanceof Modification)
						return -1;
					if (o1 instanceof Modification && o2 instanceof RewardImpl)
						return  1;
				}
				return cmp;
			}
		});
	}

	//-------------------------------------------------------------------
	/**
	 * Combine the rewards and modifications of the character, ordered
	 * by date, into history elements.
	 * 
	 * @param charac Character to compute the order for
	 * @param aggregate Merge consecutive rewards of the same adventure
	 * @return List of HistoryElement
	 */
	public static List<HistoryElementImpl> convertToHistoryElementList(CoriolisCharacter charac, boolean aggregate) {
		logger.warn("Sort "+charac.getRewards().size()+" rewards  and "+charac.getHistory().size()+" mods");

		// Combine rewards and history items for sorting
		List<Datable> rewardsAndMods = new ArrayList<Datable>();
		rewardsAndMods.addAll(charac.getRewards());
		for (Modification mod : charac.getHistory())
			rewardsAndMods.add(mod.clone());
		sort(rewardsAndMods);

		// Assemble the sorted items into a list
		List<HistoryElementImpl> ret = new ArrayList<HistoryElementImpl>();
		HistoryElementImpl current = null;
		ProductService productService = RPGFrameworkLoader.getInstance().getProductService();
		for (Datable item : rewardsAndMods) {

			if (item instanceof RewardImpl) {
				RewardImpl reward = (RewardImpl)item;
				// Check if there is an adventure id
				Adventure adv = null;
				if (reward.getId()!=null) {
					adv = productService.getAdventure(RoleplayingSystem.CORIOLIS, reward.getId());
					if (adv==null) {
						logger.warn("Rewards of character '"+charac.getName()+"' reference an unknown adventure: "+reward.getId());
					}
				}
				// Create a new HistoryElement for it, if neccessary
				if (!aggregate || adv==null || current==null || adv!=current.getAdventure()) {
					current = new HistoryElementImpl();
					// The reward title is the name unless an adventure was found; in that case the
					// adventure's title replaces it.
					current.setName(reward.getTitle());
					if (adv!=null) {
						current.setName(adv.getTitle());
						current.setAdventure(adv);
					}
					ret.add(current);
				}
				current.addGained(reward);
			} else if (item instanceof ValueModification) {
				// A value modification that comes before any reward is logged and dropped.
				if (current==null) {
					logger.error("Failed preparing history: Exp spent on modification without previous reward");
					continue;
				}

				// Consecutive raises of the same skill collapse into one entry. For example, skill
				// X raised to 2 for 5 points and then to 3 for 10 points becomes one entry with
				// value 3 and cost 15. Different skills and other value modification types are
				// appended as separate entries.
				Modification lastMod = current.getSpent().isEmpty()?null:(Modification)current.getSpent().get(current.getSpent().size()-1);
				if (lastMod!=null && lastMod.getClass()==item.getClass()) {
					// Update value (e.g. a skill from 1 to 2)
					if (item instanceof SkillModification) {
						SkillModification lastSMod = (SkillModification)lastMod;
						SkillModification newtMod  = (SkillModification)item;
						if (lastSMod.getSkill()==newtMod.getSkill()) {
							lastSMod.setValue(newtMod.getValue());
							lastSMod.setExpCost(lastSMod.getExpCost()+newtMod.getExpCost());
						} else {
							current.addSpent((ValueModification) item);
						}
					} else {
						current.addSpent((ValueModification) item);
					}
				} else {
					// Add modification
					current.addSpent((ValueModification) item);
				}

			} else if (item instanceof CurrencyModification) {
				// Money gets no history entry
				if (current==null) {
					// Without a prior reward, a placeholder element named ??? is opened so that
					// later items have a current element; the currency modification itself is not
					// added to it.
					logger.error("Failed preparing history: Exp spent on modification without previous reward");
					current = new HistoryElementImpl();
					current.setName("???");
					ret.add(current);
				}
			} else if (item instanceof TalentModification) {
				// A talent modification that comes before any reward goes into a placeholder
				// element named ???, whereas value modifications in that position are dropped.
				if (current==null) {
					logger.error("Failed preparing history: Exp spent on modification without previous reward");
					current = new HistoryElementImpl();
					current.setName("???");
					current.addSpent((Modification) item);
					ret.add(current);
				} else {
					current.addSpent((Modification) item);
				}
			} else {
				logger.error("Don't know how to "+item.getClass());
			}
		}

		logger.warn("  return "+ret.size()+" elements");
		return ret;
	}

	//-------------------------------------------------------------------
	public static void reward(CoriolisCharacter charac, RewardImpl reward) {
		logger.info("Add reward "+reward+" to "+charac);
		charac.addReward(reward);

		// Add experience points
		charac.setExpFree(charac.getExpFree()+reward.getExperiencePoints());

		for (Modification mod : reward.getModifications()) {
			// Undated modifications take the reward's date, so the sort in
			// convertToHistoryElementList places them right after the reward, since rewards win
			// ties.
			if (mod.getDate()==null) {
				mod.setDate( reward.getDate() );
				logger.info("Fix modification date to "+reward.getDate());
			}
			// Only currency modifications are applied: their value is added to birr and they are
			// recorded in the history. Any other kind is logged and skipped.
			if (mod instanceof CurrencyModification) {
				CurrencyModification nMod = (CurrencyModification)mod;
				charac.setBirr(charac.getBirr()+nMod.getValue());
				charac.addToHistory(mod);
			} else
				logger.error("Unsupported modification: "+mod.getClass());
		}
	}

	//-------------------------------------------------------------------
	public static void removeFromHistory(CoriolisCharacter model, Modification search) {
		List<Modification> hist = model.getHistory();
		// Searching the reversed list removes the most recent entry equal to search, not the
		// oldest.
		Collections.reverse(hist);

		for (Modification tmp : hist) {
			// Matching uses equals, only the first match is removed, and a miss is only logged.
			if (tmp.equals(search)) {
				logger.info("history before: "+model.getHistory());
				model.removeFromHistory(tmp);
				logger.info("Removed from character history: "+tmp);
				logger.info("history now: "+model.getHistory());
				return;
			} else {
				logger.info("Different: "+tmp+"  vs.  "+search);
			}
		}
		logger.error("Could not find history to remove");
	}

}
